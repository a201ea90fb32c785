/*
 * Delegates Glide's generated app-module hooks to one GlideInitializer. The constructor creates
 * that initializer, and applyOptions and registerComponents pass their arguments straight through
 * to it. No other module classes are excluded, and request managers come from
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.util.Log;

import java.util.Collections;
import java.util.Set;

import ru.rt.video.app.glide.GlideInitializer;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideInitializer appGlideModule;

  public GeneratedAppGlideModuleImpl(android.content.Context context) {
    appGlideModule = new GlideInitializer();
    // The discovery message is only written when the "Glide" tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: ru.rt.video.app.glide.GlideInitializer");
    }
  }

  @Override
  public void applyOptions(android.content.Context context, com.bumptech.glide.GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(android.content.Context context, com.bumptech.glide.Glide glide,
      com.bumptech.glide.Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set tells Glide to exclude no other module classes.
    return Collections.emptySet();
  }

  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
