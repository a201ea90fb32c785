package com.bumptech.glide;

import android.util.Log;

import ru.rt.video.app.glide.GlideInitializer;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  public final GlideInitializer a;

  /**
   * Builds the one GlideInitializer that both callbacks forward to; the log line appears only when
   * the Glide tag allows DEBUG.
   */
  public GeneratedAppGlideModuleImpl(android.content.Context context) {
    a = new GlideInitializer();
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: ru.rt.video.app.glide.GlideInitializer");
    }
  }

  @Override
  public void a(android.content.Context context, com.bumptech.glide.GlideBuilder builder) {
    // Forwards builder setup to it unchanged.
    a.a(context, builder);
  }

  @Override
  public void b(android.content.Context context, com.bumptech.glide.Glide glide,
      com.bumptech.glide.Registry registry) {
    a.b(context, glide, registry);
  }
}
