/*
 * Factory that produces a MemoryPolicyHelper. get throws NullPointerException when the module is
 * null, and otherwise returns a new helper on each call. Only one instance exists per component
 * because DaggerUtilsComponent wraps this factory in DoubleCheck.
 */
package ru.rt.video.app.utils.di;

import com.google.android.material.datepicker.UtcDates;

import java.util.Objects;

import javax.inject.Provider;

import ru.rt.video.app.utils.MemoryPolicyHelper;

public final class UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory implements Provider<MemoryPolicyHelper> {
    public final UtilsModule module;

    public UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory(UtilsModule utilsModule) {
        this.module = utilsModule;
    }

    @Override
    public MemoryPolicyHelper get() {
        Objects.requireNonNull(this.module);
        MemoryPolicyHelper memoryPolicyHelper = new MemoryPolicyHelper();
        UtcDates.G(memoryPolicyHelper, "Cannot return null from a non-@Nullable @Provides method");
        return memoryPolicyHelper;
    }
}
