/*
 * Mirrors one Player's state in buttons, two time texts and a time bar, and turns clicks, drags
 * and media keys into player calls. A single ComponentListener is the player listener, the scrub
 * listener and the click listener, and each of its callbacks ends in the same update methods that
 * updateAll runs together. updateProgress reposts itself on the view's handler while the player is
 * neither idle nor ended, so the position keeps moving between player events. Auto-hide keeps an
 * absolute deadline in hideAtMs, so a view taken off the window and put back still hides when its
 * first countdown would have ended.
 */
package com.quadenex.viewrightplayer2.ui.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.quadenex.viewrightplayer2.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Playback controls of the player views: play/pause, rewind, fast-forward, position, duration and
 * the time bar. Subclasses read the views and the formatter directly and adjust the texts in
 * {@link #updateProgress()} and {@link #updateTimeDisplay()}. The controls follow the player only
 * between {@link #attachListeners()} and {@link #detachListeners()}.
 */
public class PlayerControlView extends FrameLayout {

    /**
     * Default for showTimeoutMs, in milliseconds; each show() starts a countdown of this length
     * unless setShowTimeoutMs changed it.
     */
    public static final int DEFAULT_SHOW_TIMEOUT_MS = 5000;
    /**
     * Seek steps in milliseconds: rewind goes back 5 s, fast-forward jumps 15 s.
     */
    private static final long REWIND_MS = 5000;
    private static final long FAST_FORWARD_MS = 15000;
    /**
     * Upper bound between progress updates; while playing, updates are also aligned to whole
     * seconds of the position, as traced in updateProgress.
     */
    private static final long MAX_UPDATE_INTERVAL_MS = 1000;

    protected final TimeBar timeBar;
    protected final TextView positionView;
    protected final TextView durationView;
    /**
     * One builder and formatter serve every time string written to the position and duration
     * texts.
     */
    protected final StringBuilder formatBuilder;
    protected final Formatter formatter;
    /**
     * Scratch window filled by getWindow in updateProgress and updateNavigation; its fields hold
     * only the window read by the latest such call.
     */
    protected final Timeline.Window window;
    /** True while the user drags the time bar; the position text then follows the drag. */
    protected boolean scrubbing;
    /** Rewind and fast-forward buttons are usable only while this is set. */
    protected boolean rewindEnabled = true;
    /** The time bar takes input only while this is set. */
    protected boolean timeInfoEnabled = true;

    private final View playButton;
    private final View pauseButton;
    private final View rewindButton;
    private final View fastForwardButton;
    /**
     * One listener object, so removeListener in setPlayer and detachListeners removes exactly what
     * was added.
     */
    private final ComponentListener componentListener = new ComponentListener();
    /**
     * Runnables are stored once, so removeCallbacks matches the instance that was posted; a fresh
     * method reference per call would not be removed.
     */
    private final Runnable updateProgressAction = this::updateProgress;
    private final Runnable hideAction = this::hide;

    @Nullable
    private Player player;
    private int showTimeoutMs = DEFAULT_SHOW_TIMEOUT_MS;
    private boolean listenersAttached;
    /**
     * Uptime in milliseconds at which the controls should hide, or C.TIME_UNSET when no hide is
     * pending.
     */
    private long hideAtMs = C.TIME_UNSET;
    /**
     * Last values read by updateProgress; updateTimeDisplay formats these rather than asking the
     * player again.
     */
    private long currentPosition;
    private long currentDuration;

    public PlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        window = new Timeline.Window();
        // The inflated layout must contain every id looked up below; only click listeners are set
        // here, player and time bar listeners wait for attachListeners.
        LayoutInflater.from(context).inflate(R.layout.player_control_view, this);
        // Children take focus before this view, so show() can hand focus to the play or pause
        // button.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        timeBar = findViewById(R.id.exo_progress);
        positionView = findViewById(R.id.exo_position);
        durationView = findViewById(R.id.exo_duration);
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        rewindButton = findViewById(R.id.exo_rew);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        playButton.setOnClickListener(componentListener);
        pauseButton.setOnClickListener(componentListener);
        rewindButton.setOnClickListener(componentListener);
        fastForwardButton.setOnClickListener(componentListener);
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(@Nullable Player player) {
        // Same player: no listener is moved and updateAll is skipped.
        if (this.player == player) {
            return;
        }
        // Listeners move to the new player only while attached; otherwise attachListeners adds
        // them later.
        if (this.player != null && listenersAttached) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null && listenersAttached) {
            player.addListener(componentListener);
        }
        // With a null player this shows the play button, disables seeking and sets both times to
        // zero.
        updateAll();
    }

    public int getShowTimeoutMs() {
        return showTimeoutMs;
    }

    /** A timeout of 0 or less keeps the controls shown until {@link #hide()}. */
    public void setShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        // A visible view restarts its countdown from now with the new timeout; a hidden one picks
        // it up on the next show().
        if (isVisible()) {
            hideAfterTimeout();
        }
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        if (!isVisible()) {
            setVisibility(VISIBLE);
            updateAll();
            // Focus goes to whichever of play or pause is showing, so a remote's select key acts
            // on it at once.
            View focus = pauseButton.getVisibility() == VISIBLE ? pauseButton : playButton;
            focus.requestFocus();
        }
        // Runs even when already visible, so every show() restarts the countdown.
        hideAfterTimeout();
    }

    public void hide() {
        if (isVisible()) {
            setVisibility(GONE);
            // Stops the progress loop; updateProgress also returns early while the view is gone.
            removeCallbacks(updateProgressAction);
            removeCallbacks(hideAction);
            hideAtMs = C.TIME_UNSET;
        }
    }

    /** Starts following the player and the time bar. */
    public void attachListeners() {
        if (listenersAttached) {
            return;
        }
        listenersAttached = true;
        // With no player only the time bar is followed; setPlayer adds the player listener later.
        if (player != null) {
            player.addListener(componentListener);
        }
        timeBar.addListener(componentListener);
        updateAll();
    }

    /** Stops following the player and the time bar; the progress is no longer updated. */
    public void detachListeners() {
        if (!listenersAttached) {
            return;
        }
        listenersAttached = false;
        if (player != null) {
            player.removeListener(componentListener);
        }
        timeBar.removeListener(componentListener);
        // The pending hide is kept here; onDetachedFromWindow removes it, while hideAtMs keeps the
        // deadline.
        removeCallbacks(updateProgressAction);
    }

    /**
     * Handles the media keys (play/pause, play, pause, rewind, fast-forward); true when the key
     * was one of them.
     */
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        Player player = this.player;
        // Without a player, media keys return false and go on to other handlers.
        if (player == null || !isHandledMediaKey(keyCode)) {
            return false;
        }
        // Only ACTION_DOWN acts, yet the matching ACTION_UP is consumed too; each repeated down
        // event of a held key acts again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    fastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    rewind();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    if (isPlaying()) pause(); else play();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    play();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    pause();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Media keys are handled here before focused children see them.
        return dispatchMediaKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachListeners();
        // A deadline set while detached is honoured: 3000 ms left posts a 3000 ms hide, a deadline
        // already passed hides at once.
        if (hideAtMs != C.TIME_UNSET) {
            long delayMs = hideAtMs - SystemClock.uptimeMillis();
            if (delayMs <= 0) {
                hide();
            } else {
                postDelayed(hideAction, delayMs);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachListeners();
        removeCallbacks(hideAction);
    }

    /**
     * Reads position, buffered position and duration from the player, moves the time bar, shows
     * the times and schedules the next update while the player is active.
     */
    protected void updateProgress() {
        // Nothing is read or reposted here, so the loop stays stopped until show, attach or a
        // player event calls this again.
        if (!isVisible() || !isAttachedToWindow()) {
            return;
        }
        Player player = this.player;
        long position = 0;
        long bufferedPosition = 0;
        long duration = 0;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                timeline.getWindow(player.getCurrentWindowIndex(), window);
                // An unknown duration (C.TIME_UNSET is negative) becomes 0, so the bar and text
                // show zero length.
                duration = Math.max(window.getDurationMs(), 0);
            }
            position = player.getCurrentPosition();
            bufferedPosition = player.getBufferedPosition();
        }
        currentPosition = position;
        currentDuration = duration;
        timeBar.setDuration(duration);
        // While dragging, the bar keeps the user's position instead of jumping back to the
        // player's.
        if (!scrubbing) {
            timeBar.setPosition(position);
        }
        timeBar.setBufferedPosition(bufferedPosition);
        updateTimeDisplay();

        // Removing first leaves at most one pending update, even when several events call this in
        // a row.
        removeCallbacks(updateProgressAction);
        // Idle and ended players get no repost; a player event or show() restarts the loop.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        if (listenersAttached && playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs = MAX_UPDATE_INTERVAL_MS;
            if (isPlaying()) {
                // Example: position 12300 ms gives 1000 - 300 = 700, so the next update lands at
                // 13000 and the seconds text changes on time; the bar's preferred delay can make
                // it sooner.
                delayMs = Math.min(timeBar.getPreferredUpdateDelay(), MAX_UPDATE_INTERVAL_MS - position % MAX_UPDATE_INTERVAL_MS);
            }
            // At least 1 ms, so a zero delay is never posted.
            postDelayed(updateProgressAction, Math.max(delayMs, 1));
        }
    }

    /** Shows the position and the duration; the position is left alone while scrubbing. */
    protected void updateTimeDisplay() {
        if (!scrubbing) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, currentPosition));
        }
        durationView.setText(Util.getStringForTime(formatBuilder, formatter, currentDuration));
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateNavigation();
        updateProgress();
    }

    private void updatePlayPauseButton() {
        boolean playing = isPlaying();
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    private void updateNavigation() {
        Player player = this.player;
        boolean seekable = false;
        if (player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (!timeline.isEmpty()) {
                timeline.getWindow(player.getCurrentWindowIndex(), window);
                seekable = window.isSeekable;
            }
        }
        // Rewind and fast-forward share rewindEnabled, and both also need a seekable current
        // window.
        rewindButton.setEnabled(rewindEnabled && seekable);
        fastForwardButton.setEnabled(rewindEnabled && seekable);
        timeBar.setEnabled(timeInfoEnabled && seekable);
    }

    private void hideAfterTimeout() {
        removeCallbacks(hideAction);
        // Example: timeout 5000 at uptime 20000 stores 25000; when detached, only the deadline is
        // kept and onAttachedToWindow posts the rest.
        if (showTimeoutMs > 0) {
            hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
            if (isAttachedToWindow()) {
                postDelayed(hideAction, showTimeoutMs);
            }
        } else {
            hideAtMs = C.TIME_UNSET;
        }
    }

    /**
     * Buffering with play-when-ready set counts as playing, so the pause button shows while
     * buffering.
     */
    private boolean isPlaying() {
        Player player = this.player;
        return player != null
                && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlayWhenReady();
    }

    private void play() {
        Player player = this.player;
        if (player == null) {
            return;
        }
        // An idle player is prepared first; an ended one restarts its current window at the
        // default position given by C.TIME_UNSET.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        } else if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
        }
        player.setPlayWhenReady(true);
    }

    private void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    private void rewind() {
        if (player != null && rewindEnabled) {
            // Clamped at 0: from 3000 ms rewind seeks to 0, not -2000.
            player.seekTo(Math.max(player.getCurrentPosition() - REWIND_MS, 0));
        }
    }

    private void fastForward() {
        if (player == null || !rewindEnabled) {
            return;
        }
        long position = player.getCurrentPosition() + FAST_FORWARD_MS;
        long duration = player.getDuration();
        // With a known duration of 60000, from 50000 the seek goes to 60000, not 65000; an unknown
        // duration leaves it unclamped.
        if (duration != C.TIME_UNSET) {
            position = Math.min(position, duration);
        }
        player.seekTo(position);
    }

    private static boolean isHandledMediaKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE;
    }

    private final class ComponentListener implements Player.Listener, TimeBar.OnScrubListener, OnClickListener {

        @Override
        public void onPlaybackStateChanged(int state) {
            updatePlayPauseButton();
            updateProgress();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPauseButton();
            updateProgress();
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateNavigation();
            updateProgress();
        }

        @Override
        public void onScrubStart(TimeBar timeBar, long position) {
            scrubbing = true;
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }

        @Override
        public void onScrubMove(TimeBar timeBar, long position) {
            positionView.setText(Util.getStringForTime(formatBuilder, formatter, position));
        }

        @Override
        public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
            scrubbing = false;
            // A cancelled scrub does not seek; updateProgress then returns the bar to the player's
            // position.
            if (!canceled && player != null) {
                player.seekTo(position);
            }
            updateProgress();
        }

        @Override
        public void onClick(View view) {
            if (view == playButton) {
                play();
            } else if (view == pauseButton) {
                pause();
            } else if (view == rewindButton) {
                rewind();
            } else if (view == fastForwardButton) {
                fastForward();
            }
            // Each click restarts the hide countdown, so the controls stay while being used.
            hideAfterTimeout();
        }
    }
}
