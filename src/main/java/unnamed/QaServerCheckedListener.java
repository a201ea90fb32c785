/*
 * Radio group listener for the QA screen. Id 0 enables the custom server URL field only while
 * useCustomServer is the checked button. Id 1 maps the checked payments-server button to a
 * localized server name and writes it to the paymentsServerUrl preference.
 */
package unnamed;

import android.widget.RadioGroup;

import com.tordaria.zabava.ui.qa.base.presenter.QaPresenter;
import com.tordaria.zabava.ui.qa.base.view.IQaView;
import com.tordaria.zabava.ui.qa.base.view.QaFragment;

import ru.rt.video.vod.tv.R;

public final class QaServerCheckedListener implements RadioGroup.OnCheckedChangeListener {
    // selects which of the merged listeners this instance runs
    public final int id;
    public final Object target;

    public QaServerCheckedListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup resource, int i) {
        String string;
        int i2 = this.id;
        // Id 0 skips this block and is handled by the code after it.
        if (i2 != 0) {
            if (i2 == 1) {
                QaPresenter presenter = ((QaFragment) this.target).getPresenter();
                if (i == R.id.useEmulatorPaymentsServer) {
                    string = presenter.getResourceResolver().getString(R.string.paymentsServerName_emulator);
                } else if (i == R.id.useProdPaymentsServer) {
                    string = presenter.getResourceResolver().getString(R.string.paymentsServerName_prod);
                } else if (i != R.id.useTestPaymentsServer) {
                    string = presenter.getResourceResolver().getString(R.string.paymentsServerName_prod);
                } else {
                    string = presenter.getResourceResolver().getString(R.string.paymentsServerName_test);
                }
                // The preference is written on every change, even when the resolved name matches
                // the stored one.
                presenter.getPreferences().paymentsServerUrl.set(string);
                return;
            }
            throw null;
        }
        QaPresenter presenter2 = ((QaFragment) this.target).getPresenter();
        ((IQaView) presenter2.getViewState()).setCustomServerUrlViewEnabled(i == R.id.useCustomServer);
    }
}
