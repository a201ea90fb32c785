/*
 * Gives Glide a request-manager factory that builds each RequestManager as a GlideRequests,
 * passing the arguments through unchanged.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import ru.rt.video.app.glide.GlideRequests;

public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  public com.bumptech.glide.RequestManager build(com.bumptech.glide.Glide glide,
      com.bumptech.glide.manager.Lifecycle lifecycle,
      com.bumptech.glide.manager.RequestManagerTreeNode treeNode,
      Context context) {
    // Each call returns a new instance, and nothing is cached here.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
