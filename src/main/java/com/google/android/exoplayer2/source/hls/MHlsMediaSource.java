// The project's HLS media source: an HlsMediaSource whose timeline reports its manifest as MHlsManifest.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.ForwardingTimeline;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

/** Plays an HLS stream through a wrapped {@link HlsMediaSource}. */
public final class MHlsMediaSource extends CompositeMediaSource<Void> {

  /** Builds MHlsMediaSources on an {@link HlsMediaSource.Factory}. */
  public static final class Factory {

    /**
     * All settings come from the data source factory given to the constructor; each created source
     * wraps a new HlsMediaSource built from it.
     */
    private final HlsMediaSource.Factory hlsFactory;

    public Factory(HlsDataSourceFactory hlsDataSourceFactory) {
      hlsFactory = new HlsMediaSource.Factory(hlsDataSourceFactory);
    }

    public MHlsMediaSource createMediaSource(Uri uri) {
      // The uri is turned into a MediaItem, which getMediaItem later reports through the wrapped
      // source.
      return new MHlsMediaSource(hlsFactory.createMediaSource(MediaItem.fromUri(uri)));
    }
  }

  private final HlsMediaSource hlsMediaSource;

  private MHlsMediaSource(HlsMediaSource hlsMediaSource) {
    this.hlsMediaSource = hlsMediaSource;
  }

  @Override
  public MediaItem getMediaItem() {
    return hlsMediaSource.getMediaItem();
  }

  @Override
  protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    super.prepareSourceInternal(mediaTransferListener);
    // The superclass runs first so it keeps the transfer listener; the wrapped source is then
    // prepared as the only child, under the null id.
    prepareChildSource(null, hlsMediaSource);
  }

  @Override
  protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
    // Each timeline the child publishes is republished wrapped, so every window read from it
    // carries an MHlsManifest instead of the raw HlsManifest.
    refreshSourceInfo(
        new ForwardingTimeline(timeline) {
          @Override
          public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            super.getWindow(windowIndex, window, defaultPositionProjectionUs);
            // A new wrapper is built on each getWindow call; the manifest must be an HlsManifest,
            // and the wrapper copies its multivariant and media playlists.
            window.manifest = new MHlsManifest((HlsManifest) window.manifest);
            return window;
          }
        });
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    // Periods come straight from the wrapped source with the same ids and allocator, since this
    // source adds no period mapping of its own.
    return hlsMediaSource.createPeriod(id, allocator, startPositionUs);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    // Periods go back to the source that created them.
    hlsMediaSource.releasePeriod(mediaPeriod);
  }
}
