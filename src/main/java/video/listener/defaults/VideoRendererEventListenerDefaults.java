package video.listener.defaults;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * No-op bodies for every VideoRendererEventListener callback. Each ignores the listener and all
 * arguments, so calling any of them never changes state or throws.
 */
public final class VideoRendererEventListenerDefaults {
    public static void onVideoEnabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) { }

    public static void onVideoDecoderInitialized(VideoRendererEventListener listener, String s, long l, long l1) { }

    public static void onVideoInputFormatChanged(VideoRendererEventListener listener, Format data) { }

    public static void onDroppedFrames(VideoRendererEventListener listener, int i, long l) { }

    public static void onVideoSizeChanged(VideoRendererEventListener listener, int i, int i1, int i2, float v) { }

    public static void onRenderedFirstFrame(VideoRendererEventListener listener, Surface surface) { }

    public static void onVideoDisabled(VideoRendererEventListener listener, DecoderCounters decoderCounters) { }
}
