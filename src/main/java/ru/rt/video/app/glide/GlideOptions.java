/*
 * Narrows the return type of Glide's request option setters so that chains started from a
 * GlideOptions keep yielding GlideOptions. Each override passes its arguments unchanged to the
 * RequestOptions implementation and casts the result. No option is stored or read here, because
 * all state lives in the inherited fields. Each cast holds only while the base method returns this
 * instance or a copy of it, since a copy keeps the runtime class. GlideRequests routes plain
 * options through apply, so the options it stores are always this type.
 */
package ru.rt.video.app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link RequestOptions} whose chained calls return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * This is the varargs form. The single-transformation overload at the end of the class covers
     * the one-argument call, so both call shapes keep the narrowed type.
     */
    @Override
    public GlideOptions transform(Transformation... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @Override
    public GlideOptions useAnimationPool(boolean b) {
        return (GlideOptions) super.useAnimationPool(b);
    }

    /**
     * Used by GlideRequests to copy plain RequestOptions into a new GlideOptions.
     */
    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    /**
     * Only the declared return type differs from the base method; the locking and copying
     * behaviour is inherited as is.
     */
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    /**
     * The copy keeps the runtime class GlideOptions, which is what makes the downcast valid.
     */
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions decode(Class aClass) {
        return (GlideOptions) super.decode(aClass);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions format(DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Width and height in pixels are passed through untouched, with no range check in this class.
     */
    @Override
    public GlideOptions override(int i, int i1) {
        return (GlideOptions) super.override(i, i1);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Option and value are raw types here, so the compiler does not check that the value matches
     * the option's declared type.
     */
    @Override
    public GlideOptions set(Option option, Object o) {
        return (GlideOptions) super.set(option, o);
    }

    @Override
    public GlideOptions signature(Key key) {
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean b) {
        return (GlideOptions) super.skipMemoryCache(b);
    }

    /**
     * This is the single-transformation counterpart of the varargs transform overload above.
     */
    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }
}
