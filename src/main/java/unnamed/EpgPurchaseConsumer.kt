package unnamed

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPurchaseStep1
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPurchaseStep2
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPurchaseStep3
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPurchaseStep4
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPurchaseStep5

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
                val result = Observable.fromIterable(t as ArrayList<*>)
                    .m(EpgPurchaseStep1)
                    .o(EpgPurchaseStep2(target))
                    .m(EpgPurchaseStep3)
                    .take(1)
                val subscription = UtcDates.e1(result, target.rxSchedulers)
                    .subscribe(EpgPurchaseStep4(target), EpgPurchaseStep5)
                // The subscription is added to the presenter's disposables so it ends when they
                // are cleared.
                target.disposables.add(subscription)
            }
            1 -> when {
                (t as ArrayList<PurchaseOption>).firstOrNull { it.contentType != ContentType.MEDIA_ITEM && it.contentType != ContentType.SERVICE } != null ->
                    (target as EpgPresenter).updateChannelsList(false)
            }
            else -> throw NullPointerException()
        }
    }
}
