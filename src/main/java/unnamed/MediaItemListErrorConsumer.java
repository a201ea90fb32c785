/*
 * RxJava error consumer for the media item list presenter. Both ids log the throwable with Timber
 * and then pass the view a message that the presenter's ErrorMessageResolver derives from that
 * same throwable, so a loading failure ends in onLoadError on the view state.
 */
package unnamed;

import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class MediaItemListErrorConsumer<T> implements Consumer<Throwable> {
    // selects which of the merged consumers this instance runs
    public final int id;
    public final Object target;

    public MediaItemListErrorConsumer(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
        int i = this.id;
        if (i == 0) {
            Throwable th2 = th;
            // The throwable is logged. The user sees the message from
            // errorMessageResolver.
            Timber.e(th2, "error loading mediaItems", new Object[0]);
            ((MediaItemListPresenter) this.target).getViewState().onLoadError(((MediaItemListPresenter) this.target).getErrorMessageResolver().getErrorMessage(th2));
        } else if (i == 1) {
            // Id 1 repeats id 0 step for step: same log text, same resolver and view call.
            Throwable th3 = th;
            Timber.e(th3, "error loading mediaItems", new Object[0]);
            ((MediaItemListPresenter) this.target).getViewState().onLoadError(((MediaItemListPresenter) this.target).getErrorMessageResolver().getErrorMessage(th3));
        } else {
            // Ids other than 0 and 1 end in a thrown exception.
            throw null;
        }
    }
}
