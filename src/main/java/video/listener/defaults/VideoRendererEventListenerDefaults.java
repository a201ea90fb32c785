/*
 * Static methods that mirror seven VideoRendererEventListener callbacks. Each takes the listener
 * as its first argument, followed by that callback's own parameters. Every body is empty, so a
 * call reads none of its arguments, has no effect and returns nothing. Callers can invoke these
 * wherever an event must be handled without acting on it.
 */
package video.listener.defaults;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

public final class VideoRendererEventListenerDefaults {
    public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) { }

    public static void onVideoDecoderInitialized(VideoRendererEventListener listener, String s, long l, long l1) { }

    public static void onVideoInputFormatChanged(VideoRendererEventListener listener, Format data) { }

    public static void onDroppedFrames(VideoRendererEventListener listener, int i, long l) { }

    public static void onVideoSizeChanged(VideoRendererEventListener listener, VideoSize videoSize) { }

    public static void onRenderedFirstFrame(VideoRendererEventListener listener, Object obj, long l) { }

    public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) { }
}
