/*
 * Fills GlideInitializer's prefs field with the preferences taken from the dependency interface
 * given at construction. The field stays unset until inject runs.
 */
package ru.rt.video.app.glide.di;

import com.google.android.material.datepicker.UtcDates;

import ru.rt.video.app.glide.GlideInitializer;
import ru.rt.video.app.glide.preference.IGlidePrefs;

public final class DaggerGlideComponent implements GlideComponent {
    public final IGlideDependencies dependencies;

    public DaggerGlideComponent(IGlideDependencies iGlideDependencies) {
        this.dependencies = iGlideDependencies;
    }

    @Override
    public void inject(final GlideInitializer glideInitializer) {
        // The prefs are read from the dependencies on every inject call.
        IGlidePrefs iGlidePrefs = dependencies.getGlidePrefs();
        UtcDates.G(iGlidePrefs, "Cannot return null from a non-@Nullable component method");
        glideInitializer.prefs = iGlidePrefs;
    }

}
