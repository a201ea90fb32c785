/*
 * Factory that returns a new concrete RxSchedulers as RxSchedulersAbs on each get, after requiring
 * a non-null module. DaggerUtilsComponent caches it with DoubleCheck, so getRxSchedulers always
 * yields one instance per component.
 */
package ru.rt.video.app.utils.di;

import com.google.android.material.datepicker.UtcDates;

import java.util.Objects;

import javax.inject.Provider;

import ru.rt.video.app.utils.rx.RxSchedulers;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory implements Provider<RxSchedulersAbs> {
    public final UtilsModule module;

    public UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    @Override
    public RxSchedulersAbs get() {
        Objects.requireNonNull(this.module);
        RxSchedulers rxSchedulers = new RxSchedulers();
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable @Provides method");
        return rxSchedulers;
    }
}
