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
     * Each override below narrows the chain to GlideOptions by casting what super returns; a
     * different class coming back would throw ClassCastException.
     */
    @Override
    public BaseRequestOptions C(Transformation[] transformations) {
        return (GlideOptions) super.C(transformations);
    }

    @Override
    public BaseRequestOptions D(boolean b) {
        return (GlideOptions) super.D(b);
    }

    /**
     * Typed alias for b, used by GlideRequests to copy plain RequestOptions into a new
     * GlideOptions.
     */
    public GlideOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideOptions) super.b(options);
    }

    @Override
    public BaseRequestOptions b(BaseRequestOptions options) {
        return (GlideOptions) super.b(options);
    }

    @Override
    public BaseRequestOptions c() {
        return (GlideOptions) super.c();
    }

    /**
     * Goes through d_3 instead of Object.clone, so this body never raises the declared
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (GlideOptions) super.d_3();
    }

    @Override
    public BaseRequestOptions d_3() {
        return (GlideOptions) super.d_3();
    }

    @Override
    public BaseRequestOptions e(Class aClass) {
        return (GlideOptions) super.e(aClass);
    }

    @Override
    public BaseRequestOptions f() {
        return (GlideOptions) super.f();
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.g(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions h() {
        return (GlideOptions) super.h();
    }

    @Override
    public BaseRequestOptions i(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.i(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions j(Drawable drawable) {
        return (GlideOptions) super.j(drawable);
    }

    @Override
    public BaseRequestOptions k(DecodeFormat decodeFormat) {
        return (GlideOptions) super.k(decodeFormat);
    }

    /**
     * Sets u on this instance and returns it directly, without calling super.n().
     */
    @Override
    public BaseRequestOptions n() {
        u = true;
        return this;
    }

    @Override
    public BaseRequestOptions o() {
        return (GlideOptions) super.o();
    }

    @Override
    public BaseRequestOptions p() {
        return (GlideOptions) super.p();
    }

    @Override
    public BaseRequestOptions q() {
        return (GlideOptions) super.q();
    }

    @Override
    public BaseRequestOptions s(int i, int i1) {
        return (GlideOptions) super.s(i, i1);
    }

    @Override
    public BaseRequestOptions t(Drawable drawable) {
        return (GlideOptions) super.t(drawable);
    }

    @Override
    public BaseRequestOptions u(Priority priority) {
        return (GlideOptions) super.u(priority);
    }

    @Override
    public BaseRequestOptions w(Option option, Object o) {
        return (GlideOptions) super.w(option, o);
    }

    @Override
    public BaseRequestOptions x(Key key) {
        return (GlideOptions) super.x(key);
    }

    @Override
    public BaseRequestOptions y(boolean b) {
        return (GlideOptions) super.y(b);
    }

    /**
     * Calls A with true rather than super.z, so the cast holds only if A returns this instance or
     * another GlideOptions.
     */
    @Override
    public BaseRequestOptions z(Transformation transformation) {
        return (GlideOptions) A(transformation, true);
    }
}
