package unnamed;

import android.view.View;

import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter;
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter$buyButtonClicked$$inlined$let$lambda$1;
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter$purchaseOptionButtonClicked$1$1;
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment;
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoView;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import ru.rt.video.app.networkdata.data.Channel;
import ru.rt.video.app.networkdata.data.PurchaseOption;

/**
 * Shared click handler for three buttons on the demo channel screen. For every id, target must be
 * a TvChannelDemoFragment.
 */
public final class TvChannelDemoClickListener implements View.OnClickListener {
    // selects which of the merged click handlers this instance runs
    public final int id;
    public final Object target;

    public TvChannelDemoClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it2) {
        // Id 0 opens purchase options, id 1 starts a purchase and id 2 switches channel. Any other
        // id throws NullPointerException.
        int i = this.id;
        if (i == 0) {
            TvChannelDemoPresenter presenter = ((TvChannelDemoFragment) this.target).getPresenter();
            Channel channel = presenter.currentChannel;
            // currentChannel is null until a channel is set, and until then the click does
            // nothing.
            if (channel != null) {
                ((TvChannelDemoView) presenter.getViewState()).navigate(new TvChannelDemoPresenter$purchaseOptionButtonClicked$1$1(channel));
            }
        } else if (i == 1) {
            TvChannelDemoPresenter presenter2 = ((TvChannelDemoFragment) this.target).getPresenter();
            Channel channel2 = presenter2.currentChannel;
            if (channel2 != null) {
                // A purchase needs both a purchase-option list and a non-null option taken from
                // it. If either is null, the click is ignored.
                ArrayList<PurchaseOption> arrayList = channel2.getPurchaseOptions();
                if (arrayList != null) {
                    PurchaseOption purchaseOption = CollectionsKt.firstOrNull(arrayList);
                    if (purchaseOption != null) {
                        ((TvChannelDemoView) presenter2.getViewState()).navigate(new TvChannelDemoPresenter$buyButtonClicked$$inlined$let$lambda$1(purchaseOption, presenter2, channel2));
                    }
                }
            }
        } else if (i == 2) {
            TvChannelDemoPresenter presenter3 = ((TvChannelDemoFragment) this.target).getPresenter();
            Channel channel3 = presenter3.currentChannel;
            if (channel3 != null) {
                // Unlike the other two ids, this calls the view state without casting it to
                // TvChannelDemoView.
                presenter3.getViewState().switchChannel(channel3);
            }
        } else {
            throw null;
        }
    }
}
