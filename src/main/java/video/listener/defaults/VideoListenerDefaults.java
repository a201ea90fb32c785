/*
 * Static methods that mirror three Player.Listener video callbacks. Each takes the listener first
 * and ignores it and all other arguments.
 */
package video.listener.defaults;

import com.google.android.exoplayer2.Player;

public final class VideoListenerDefaults {
    public static void onRenderedFirstFrame(Player.Listener listener) { }

    public static void onVideoSizeChanged(Player.Listener listener, int i, int i1, int i2, float v) { }

    public static void onSurfaceSizeChanged(Player.Listener listener, int i, int i1) { }}
