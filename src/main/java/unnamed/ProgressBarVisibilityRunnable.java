/*
 * Posted actions for a ContentLoadingProgressBar. Id 0 hides the bar with visibility 8
 * (View.GONE). Id 1 stamps startTimeMillis with the current time and then shows the bar with
 * visibility 0 (View.VISIBLE).
 */
package unnamed;

import com.tordaria.zabava.widgets.ContentLoadingProgressBar;

public final class ProgressBarVisibilityRunnable implements Runnable {
    // selects which of the merged runnables this instance runs
    public final int id;
    public final Object target;

    public ProgressBarVisibilityRunnable(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        if (i == 0) {
            ((ContentLoadingProgressBar) this.target).setVisibility(8);
        } else if (i == 1) {
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) this.target;
            // The time is stamped before the bar becomes visible, so startTimeMillis holds the
            // moment of this show call.
            contentLoadingProgressBar.startTimeMillis = System.currentTimeMillis();
            contentLoadingProgressBar.setVisibility(0);
        } else {
            throw null;
        }
    }
}
