/*
 * Creates a new ProfileUpdateDispatcher with no inputs on each get(), using the module only for a
 * null check. The component wraps this factory in DoubleCheck, so each component holds one
 * dispatcher.
 */
package ru.rt.video.app.profile.di;

import com.google.android.material.datepicker.UtcDates;

import javax.inject.Provider;

import ru.rt.video.app.profile.profileupdate.ProfileUpdateDispatcher;

public final class ProfileModule_ProvideProfileUpdateDispatcherFactory implements Provider {
    public final ProfileModule module;

    public ProfileModule_ProvideProfileUpdateDispatcherFactory(ProfileModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        // With a null module, control reaches throw null, and Java raises a NullPointerException.
        if (module != null) {
            ProfileUpdateDispatcher profileUpdateDispatcher = new ProfileUpdateDispatcher();
            UtcDates.G(profileUpdateDispatcher, "Cannot return null from a non-@Nullable @Provides method");
            return profileUpdateDispatcher;
        }
        throw null;
    }
}
