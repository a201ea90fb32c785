/*
 * Loads the programme guide for one channel, pairs each programme with its genre and hands the
 * list to the view. After that it ticks every second to refresh the row of the programme now on
 * air. channelId must be set before the first view attach. The ticker reads epgs and keeps
 * currentEpgIndex between ticks.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorView
import com.tordaria.zabava.utils.ErrorMessageResolver
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgGenre
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class EpgSelectorPresenter(
    val interactor: ITvInteractor,
    val schedulers: RxSchedulersAbs,
    val errorMessageResolver: ErrorMessageResolver
) : BaseMvpPresenter<EpgSelectorView>() {

    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    /**
     * Each entry holds a programme and its row position in the view, and that position is what
     * updateItemByPosition receives.
     */
    var epgs: List<EpgWithIndex> = emptyList()
    /**
     * -1 means unset; in that case onFirstViewAttach only logs and loads nothing.
     */
    var channelId: Int = -1
    /**
     * Position in epgs, not the row index, of the last programme seen as on air, or -1 if none.
     */
    var currentEpgIndex: Int = -1

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (channelId != -1) {
            addDisposable(
                UtcDates.f1(
                    Single.zip(
                        interactor.getEpgForChannel(channelId).subscribeOn(Schedulers.io()),
                        interactor.getEpgGenres().subscribeOn(Schedulers.io()),
                        BiFunction<List<Epg>, List<EpgGenre>, List<EpgData>> { t1, t2 ->
                            t1.map { epg ->
                                return@map EpgData(epg, t2.firstOrNull { it.id == epg.genre })
                            }
                        }),
                    schedulers
                )
                    .subscribe(
                        {
                            viewState.showEpgs(it)
                            // Every second, refreshes the item of the programme that is on air now
                            addDisposable(
                                Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(schedulers.mainThreadScheduler)
                                    .subscribe(
                                        {
                                            // Keeps the cached index while that programme still
                                            // reports current, and otherwise searches from the
                                            // start. If nothing is current, the old index is kept.
                                            // Example: programme 3 ends and epgs[4] is now
                                            // current, so current becomes 4; row 3 is refreshed
                                            // once to drop its live marks, then row 4.
                                            val current = if (currentEpgIndex != -1 && epgs[currentEpgIndex].epg.isCurrentEpg) {
                                                currentEpgIndex
                                            } else {
                                                val filteredIndex = epgs.indexOfFirst { it.epg.isCurrentEpg }
                                                if (filteredIndex != -1) filteredIndex else currentEpgIndex
                                            }
                                            // The old row is refreshed only on a change, so the
                                            // finished programme loses its live marks.
                                            if (currentEpgIndex != current && currentEpgIndex != -1) {
                                                viewState.updateItemByPosition(epgs[currentEpgIndex].index)
                                            }
                                            currentEpgIndex = current
                                            if (currentEpgIndex != -1) {
                                                // The current row is refreshed on every tick so its
                                                // progress bar moves forward.
                                                viewState.updateItemByPosition(epgs[currentEpgIndex].index)
                                            }
                                        }
                                ) { Timber.d(it) })
                        },
                        {
                            // A failed load shows the resolved error message and closes the
                            // screen.
                            viewState.showErrorAndCloseFragment(errorMessageResolver.getErrorMessage(it))
                        }
                    )
            )
        } else {
            Timber.e("channel id = -1")
        }
    }

    /**
     * The epg shortcut is read once, when the entry is built.
     */
    data class EpgWithIndex(val index: Int, val epgData: EpgData) {
        val epg: Epg = epgData.epg
    }
}
