/*
 * Supplies a new ChineseDevicesHolder on every get() call with no caching of its own; the stored
 * module is consulted only to require that it is non-null.
 */
package com.tordaria.zabava.dagger.v2.application;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

import ru.rt.video.player.utils.ChineseDevicesHolder;

public final class AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory implements Provider<ChineseDevicesHolder> {

    public final AndroidModule module;

    public AndroidModule_ProvideChineseDevicesHolder$core_userReleaseFactory(AndroidModule module) {
        this.module = module;
    }

    @Override
    public ChineseDevicesHolder get() {
        // A null module makes get() throw a NullPointerException, via throw null, before any
        // holder is built.
        if (this.module == null) {
            throw null;
        }
        ChineseDevicesHolder holder = new ChineseDevicesHolder();
        UtcDates.G(holder, "Cannot return null from a non-@Nullable @Provides method");
        return holder;
    }
}
