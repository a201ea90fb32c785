package com.tordaria.zabava.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import unnamed.ProgressBarVisibilityRunnable;

/**
 * A progress bar that appears only after a short wait (so quick loads show no flicker) and, once
 * shown, stays at least MIN_SHOW_TIME ms before it hides.
 */
public class ContentLoadingProgressBar extends ProgressBar {

    private static final int MIN_SHOW_TIME = 500;
    private static final int MIN_DELAY = 500;

    /**
     * When the bar became visible; -1 while it is not shown.
     */
    public long startTimeMillis = -1;

    private final Runnable delayedHide = new ProgressBarVisibilityRunnable(0, this);
    private final Runnable delayedShow = new ProgressBarVisibilityRunnable(1, this);

    public ContentLoadingProgressBar(Context context) {
        this(context, null);
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks();
    }

    private void removeCallbacks() {
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
    }

    /**
     * Hides the bar now, or once it has been shown MIN_SHOW_TIME ms; a pending show is dropped.
     */
    public synchronized void hide() {
        removeCallbacks(delayedShow);
        long shownFor = System.currentTimeMillis() - startTimeMillis;
        if (startTimeMillis == -1 || shownFor >= MIN_SHOW_TIME) {
            setVisibility(GONE);
            startTimeMillis = -1;
        } else {
            removeCallbacks(delayedHide);
            postDelayed(delayedHide, MIN_SHOW_TIME - shownFor);
        }
    }

    /**
     * Shows the bar after MIN_DELAY ms unless hide is called before; a pending hide is dropped.
     */
    public synchronized void show() {
        removeCallbacks(delayedHide);
        if (getVisibility() == VISIBLE && startTimeMillis != -1) {
            return;
        }
        startTimeMillis = -1;
        removeCallbacks(delayedShow);
        postDelayed(delayedShow, MIN_DELAY);
    }
}
