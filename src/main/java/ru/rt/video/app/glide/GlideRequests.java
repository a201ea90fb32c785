package ru.rt.video.app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestManager} that creates {@link GlideRequest}s and applies
 * {@link GlideOptions}.
 *
 * @see GlideOptions
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Creates a GlideRequest sharing b and c; m relies on this for its cast.
     */
    @Override
    public RequestBuilder l(Class resourceClass) {
        return new GlideRequest<>(b, this, resourceClass, c);
    }

    @Override
    public RequestBuilder m() {
        // Built via l so the result is a GlideRequest before F_2 applies RequestManager.m.
        return (GlideRequest) l(Bitmap.class).F_2(RequestManager.m);
    }

    @Override
    public RequestBuilder n() {
        return (GlideRequest) super.n();
    }

    @Override
    public RequestBuilder q(String string) {
        RequestBuilder builder = n();
        builder.S(string);
        return (GlideRequest) builder;
    }

    @Override
    public void t(RequestOptions requestOptions) {
        // Options handed on are always GlideOptions; other RequestOptions, and null, which fails
        // instanceof, are first copied into a new GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.t(requestOptions);
        } else {
            super.t(new GlideOptions().applyOptions(requestOptions));
        }
    }
}
