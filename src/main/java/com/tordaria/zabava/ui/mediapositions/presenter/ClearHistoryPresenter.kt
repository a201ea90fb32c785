/*
 * Moxy presenter for the clear history view, holding the interactor and schedulers. The consumers
 * in this package report clear results to it through its viewState.
 */
package com.tordaria.zabava.ui.mediapositions.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryView
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

@InjectViewState
class ClearHistoryPresenter(
    val interactor: IMediaPositionInteractor,
    val schedulers: RxSchedulersAbs,
) : BaseMvpPresenter<ClearHistoryView>() {

    /**
     * Must be assigned before getScreenAnalytic runs, or reading this lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
}
