package video.listener.defaults;

import com.google.android.exoplayer2.video.VideoListener;

/**
 * Empty default bodies for VideoListener callbacks; each call ignores the listener and its
 * arguments.
 */
public final class VideoListenerDefaults {
    public static void onRenderedFirstFrame(VideoListener listener) { }

    public static void onVideoSizeChanged(VideoListener listener, int i, int i1, int i2, float v) { }

    public static void onSurfaceSizeChanged(VideoListener listener, int i, int i1) { }}
