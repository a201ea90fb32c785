// The project's HLS manifest: the playlists of an HlsManifest, as MHlsMediaSource reports them.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;

/** Holds the master and the current media playlist of an HLS source. */
public final class MHlsManifest {

  /** The master playlist of the source. */
  public final HlsMultivariantPlaylist masterPlaylist;
  /** The media playlist the timeline was built from. */
  public final HlsMediaPlaylist mediaPlaylist;

  MHlsManifest(HlsManifest manifest) {
    this.masterPlaylist = manifest.multivariantPlaylist;
    this.mediaPlaylist = manifest.mediaPlaylist;
  }
}
