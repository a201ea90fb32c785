package ru.rt.video.app.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Extension of {@link RequestBuilder} whose chained calls return {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of resource that the request should be transcoded into.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    public GlideRequest(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Narrows the clone to GlideRequest; d_3 also routes here, so both copy paths share this one
     * cast.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * As in GlideOptions, each override casts super's result so chained calls keep the
     * GlideRequest type; a different class coming back would throw ClassCastException.
     */
    @Override
    public BaseRequestOptions C(final Transformation[] transformations) {
        return (GlideRequest) super.C(transformations);
    }

    @Override
    public BaseRequestOptions D(final boolean b) {
        return (GlideRequest) super.D(b);
    }

    /**
     * Returns this rather than super's return value, so the chain stays on this builder whatever
     * super.E returns.
     */
    @Override
    public RequestBuilder E(final RequestListener requestListener) {
        super.E(requestListener);
        return this;
    }

    @Override
    public RequestBuilder F_2(final BaseRequestOptions options) {
        return (GlideRequest) super.F_2(options);
    }

    @Override
    public RequestBuilder P(final Integer n) {
        return (GlideRequest) super.P(n);
    }

    /**
     * R and S write G and K directly instead of delegating, and always set K to true, even for a
     * null argument.
     */
    @Override
    public RequestBuilder R(final Object o) {
        G = o;
        K = true;
        return this;
    }

    @Override
    public RequestBuilder S(final String s) {
        G = s;
        K = true;
        return this;
    }

    @Override
    public RequestBuilder U(final RequestBuilder requestBuilder) {
        I = requestBuilder;
        return this;
    }

    /**
     * Routes to super.F_2, not super.b, so b and F_2 behave the same on this class.
     */
    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return (GlideRequest) super.F_2(options);
    }

    @Override
    public BaseRequestOptions d_3() {
        return clone();
    }

    @Override
    public BaseRequestOptions e(Class aClass) {
        return (GlideRequest) super.e(aClass);
    }

    @Override
    public BaseRequestOptions f() {
        return (GlideRequest) super.f();
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.g(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions h() {
        return (GlideRequest) super.h();
    }

    @Override
    public BaseRequestOptions i(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.i(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions j(Drawable drawable) {
        return (GlideRequest) super.j(drawable);
    }

    @Override
    public BaseRequestOptions k(DecodeFormat decodeFormat) {
        return (GlideRequest) super.k(decodeFormat);
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideRequest) super.o();
    }

    @Override
    public BaseRequestOptions p() {
        return (GlideRequest) super.p();
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideRequest) super.q();
    }

    @Override
    public BaseRequestOptions s(int i, int i1) {
        return (GlideRequest) super.s(i, i1);
    }

    @Override
    public BaseRequestOptions t(Drawable drawable) {
        return (GlideRequest) super.t(drawable);
    }

    @Override
    public BaseRequestOptions u(Priority priority) {
        return (GlideRequest) super.u(priority);
    }

    @Override
    public BaseRequestOptions w(Option option, Object o) {
        return (GlideRequest) super.w(option, o);
    }

    @Override
    public BaseRequestOptions x(Key key) {
        return (GlideRequest) super.x(key);
    }

    @Override
    public BaseRequestOptions y(boolean b) {
        return (GlideRequest) super.y(b);
    }

    /**
     * Uses A(transformation, true) directly, like GlideOptions.z.
     */
    @Override
    public BaseRequestOptions z(Transformation transformation) {
        return (GlideRequest) A(transformation, true);
    }
}
