/*
 * Builds an image load through chained calls that keep the GlideRequest type instead of falling
 * back to RequestBuilder. Every override after the constructor forwards to the RequestBuilder
 * method of the same name and casts what it returns. The cast holds while that method returns this
 * builder or a copy of it. GlideRequests creates these builders in its as method, and load, option
 * and listener calls are then chained on the result. The type parameter fixes what the loaded
 * resource is transcoded into, such as Bitmap for asBitmap.
 */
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

    /**
     * Passes the Glide instance, the owning manager, the target class and the context straight to
     * RequestBuilder. GlideRequests supplies its own glide and context fields here.
     */
    public GlideRequest(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Narrows the clone to GlideRequest.
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    /**
     * Both the varargs and the single-transformation forms are overridden, so either call shape
     * keeps the narrowed type.
     */
    @Override
    public GlideRequest<TranscodeType> transform(final Transformation... transformations) {
        return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(final boolean b) {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(b);
    }

    /**
     * The listener is raw-typed, so its resource type is not checked against TranscodeType at
     * compile time.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(final RequestListener requestListener) {
        return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Accepts any BaseRequestOptions, including a GlideOptions, and merges them into this
     * builder's options.
     */
    @Override
    public GlideRequest<TranscodeType> apply(final BaseRequestOptions options) {
        return (GlideRequest<TranscodeType>) super.apply(options);
    }

    /**
     * Only the Integer, String and Object overloads of load are narrowed here. Any other load
     * overload inherited from RequestBuilder keeps its declared base return type.
     */
    @Override
    public GlideRequest<TranscodeType> load(final Integer n) {
        return (GlideRequest<TranscodeType>) super.load(n);
    }

    @Override
    public GlideRequest<TranscodeType> load(final Object o) {
        return (GlideRequest<TranscodeType>) super.load(o);
    }

    @Override
    public GlideRequest<TranscodeType> load(final String s) {
        return (GlideRequest<TranscodeType>) super.load(s);
    }

    /**
     * The thumbnail builder is raw-typed, so its transcode type is not checked against this
     * request's type.
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(final RequestBuilder requestBuilder) {
        return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
    }

    @Override
    public GlideRequest<TranscodeType> decode(Class aClass) {
        return (GlideRequest<TranscodeType>) super.decode(aClass);
    }

    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> format(DecodeFormat decodeFormat) {
        return (GlideRequest<TranscodeType>) super.format(decodeFormat);
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Width and height in pixels for the decoded resource are forwarded unchanged.
     */
    @Override
    public GlideRequest<TranscodeType> override(int i, int i1) {
        return (GlideRequest<TranscodeType>) super.override(i, i1);
    }

    @Override
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public GlideRequest<TranscodeType> priority(Priority priority) {
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * Raw Option and Object types mean the value is not checked against the option at compile
     * time.
     */
    @Override
    public GlideRequest<TranscodeType> set(Option option, Object o) {
        return (GlideRequest<TranscodeType>) super.set(option, o);
    }

    @Override
    public GlideRequest<TranscodeType> signature(Key key) {
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean b) {
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(b);
    }

    @Override
    public GlideRequest<TranscodeType> transform(Transformation transformation) {
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }
}
