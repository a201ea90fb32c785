/*
 * Runnable that tells the EPG fragment's Leanback adapter that exactly one item changed, so only
 * that row is rebound; ids 0 and 1 take identical paths, and the target must be an EpgFragment.
 */
package unnamed;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment;

public final class EpgItemChangedRunnable implements Runnable {
    // selects which of the merged runnables this instance runs
    public final int id;
    /**
     * Adapter index of the single item to refresh; the count passed with it is fixed at 1.
     */
    public final int position;
    public final Object target;

    public EpgItemChangedRunnable(int i, int i2, Object obj) {
        this.id = i;
        this.position = i2;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.id;
        if (i == 0) {
            ArrayObjectAdapter adapter = ((EpgFragment) this.target).getEpgsAdapter();
            adapter.notifyArrayItemRangeChanged(this.position, 1);
        } else if (i == 1) {
            ArrayObjectAdapter adapter = ((EpgFragment) this.target).getEpgsAdapter();
            adapter.notifyArrayItemRangeChanged(this.position, 1);
        } else {
            // Any id other than 0 or 1 ends in a thrown exception here.
            throw null;
        }
    }
}
