/*
 * Consumes a list of purchase options emitted after a purchase and refreshes EPG state on an
 * EpgPresenter, with the handling picked by kind. Kind 0 resolves the options into at most one
 * active service and delivers it to ServiceLoadedConsumer. Kind 1 may reload the channel list.
 */
package unnamed

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.ActiveServiceFilter
import com.tordaria.zabava.ui.epg.tvguide.presenter.PurchaseOptionToService
import com.tordaria.zabava.ui.epg.tvguide.presenter.ServiceLoadErrorLogger
import com.tordaria.zabava.ui.epg.tvguide.presenter.ServiceLoadedConsumer
import com.tordaria.zabava.ui.epg.tvguide.presenter.ServicePurchaseFilter

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import ru.rt.video.app.networkdata.data.ContentType
import ru.rt.video.app.networkdata.data.PurchaseOption

// Refreshes EPG data after a purchase; kind selects the emitted list's handling.
class EpgPurchaseConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val target = target as EpgPresenter
                // The emitted value is cast without a check, so anything that is not an ArrayList
                // fails here with ClassCastException. PurchaseOptionToService turns each filtered
                // option into a Single. take(1) ends the stream at the first service that passes
                // ActiveServiceFilter.
                val result = Observable.fromIterable(t as ArrayList<PurchaseOption>)
                    .filter(ServicePurchaseFilter)
                    .flatMapSingle(PurchaseOptionToService(target))
                    .filter(ActiveServiceFilter)
                    .take(1)
                val subscription = UtcDates.e1(result, target.rxSchedulers)
                    .subscribe(ServiceLoadedConsumer(target), ServiceLoadErrorLogger)
                // Adding the subscription to the presenter's disposables ties its lifetime to the
                // presenter, and errors go to ServiceLoadErrorLogger.
                target.disposables.add(subscription)
            }
            // Reloads channels only if at least one option is neither MEDIA_ITEM nor SERVICE. An
            // empty list, or one holding only those two types, does nothing.
            1 -> when {
                (t as ArrayList<PurchaseOption>).firstOrNull { it.contentType != ContentType.MEDIA_ITEM && it.contentType != ContentType.SERVICE } != null ->
                    (target as EpgPresenter).updateChannelsList(false)
            }
            else -> throw NullPointerException()
        }
    }
}
