/*
 * Loads one karaoke item when the first view attaches and routes the result to the success or
 * error consumer, which write karaokeItem and drive the view. karaokeItemId must be set before
 * that first attach, because it is read only there.
 */
package com.tordaria.zabava.ui.playback.karaoke.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.playback.karaoke.view.IKaraokePlayerView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.karaoke.IKaraokeInteractor
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class KaraokePlayerPresenter(
        private val karaokeInteractor: IKaraokeInteractor,
        private val schedulers: RxSchedulersAbs
) : BaseMvpPresenter<IKaraokePlayerView>() {

    var karaokeItemId = 0
    /**
     * Private and never reassigned in this class, so getScreenAnalytic always returns the empty
     * analytic; screen data reaches analytics through the view instead.
     */
    private var analytic: ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Written only by KaraokeItemSuccessConsumer. Reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var karaokeItem: KaraokeItem

    override fun getScreenAnalytic(): ScreenAnalytic {
        return analytic
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        UtcDates.f1(karaokeInteractor.getKaraokeItem(karaokeItemId), schedulers)
                .withSingleProgress()
                .subscribe(
                        KaraokeItemSuccessConsumer(this),
                        KaraokeItemErrorConsumer(this)
                )
                .addToDisposables()
    }
}
