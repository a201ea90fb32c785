/*
 * Factory that creates a new CacheManager on each get, after Objects.requireNonNull rejects a null
 * module. DaggerUtilsComponent wraps it in DoubleCheck, so getCacheManager returns one instance
 * per component.
 */
package ru.rt.video.app.utils.di;

import com.google.android.material.datepicker.UtcDates;

import java.util.Objects;

import javax.inject.Provider;

import ru.rt.video.app.utils.CacheManager;

public final class UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory implements Provider<CacheManager> {
    public final UtilsModule module;

    public UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    @Override
    public CacheManager get() {
        Objects.requireNonNull(this.module);
        CacheManager cacheManager = new CacheManager();
        UtcDates.G(cacheManager, "Cannot return null from a non-@Nullable @Provides method");
        return cacheManager;
    }
}
