/*
 * Moxy presenter for the channel selector that fetches channels through UtcDates helpers over
 * tvInteractor and rxSchedulers and passes the list or the error to the view state.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class ChannelSelectorPresenter(
    private val tvInteractor: ITvInteractor,
    private val rxSchedulers: RxSchedulersAbs
) : BaseMvpPresenter<ChannelSelectorView>() {
    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter from onFirstViewAttach, so a view that reattaches later does not
        // start a second load; the subscription is registered through addDisposable.
        val disposable =
            UtcDates.f1(UtcDates.s1(tvInteractor, true), rxSchedulers)
                .subscribe({ channels ->
                    viewState.showChannels(channels)
                }, { error -> viewState.showError(error) })
        addDisposable(disposable)
    }
}
