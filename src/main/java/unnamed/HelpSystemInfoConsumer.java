/*
 * Receives SystemInfo results for the help screen presenter. With id 0 it only stores the value on
 * the presenter for later use. With id 1 it builds four label/value diagnostic rows from localized
 * labels and the matching SystemInfo fields, then pushes them and the tech-support text to the
 * presenter's view state. Both ids require the target to be a HelpPresenter.
 */
package unnamed;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;
import com.tordaria.zabava.ui.help.view.IHelpView;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.rt.video.app.networkdata.data.DiagnosticInfo;
import ru.rt.video.app.networkdata.data.SystemInfo;
import ru.rt.video.vod.tv.R;

public final class HelpSystemInfoConsumer<T> implements Consumer<SystemInfo> {
    // selects which of the merged consumers this instance runs
    public final int id;
    public final Object target;

    public HelpSystemInfoConsumer(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(SystemInfo systemInfo) {
        int i = this.id;
        if (i == 0) {
            ((HelpPresenter) this.target).systemInfo = systemInfo;
        } else if (i == 1) {
            SystemInfo result = systemInfo;
            // The array order (user number, home MRF, current MRF, IP address) sets the order of
            // the list handed to updateActions; a null field is passed through as the row value
            // unchanged.
            List asList = UtcDates.o(new DiagnosticInfo[]{new DiagnosticInfo(((HelpPresenter) this.target).getResourceResolver().getString(R.string.help_user_number), result.getSan()), new DiagnosticInfo(((HelpPresenter) this.target).getResourceResolver().getString(R.string.help_home_mrf), result.getHomeMrf()), new DiagnosticInfo(((HelpPresenter) this.target).getResourceResolver().getString(R.string.help_current_mrf), result.getCurrentMrf()), new DiagnosticInfo(((HelpPresenter) this.target).getResourceResolver().getString(R.string.help_ip_address), result.getClientIp())});
            ((IHelpView) ((HelpPresenter) this.target).getViewState()).updateActions(asList);
            ((HelpPresenter) this.target).getViewState().showTechSupportInfo(result.getTechsupportInfo());
        } else {
            // Ids other than 0 and 1 end in a thrown exception.
            throw null;
        }
    }
}
