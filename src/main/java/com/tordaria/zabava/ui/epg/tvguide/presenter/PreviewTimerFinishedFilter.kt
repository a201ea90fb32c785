/*
 * Passes timer ticks only once the presenter's tick count has reached its preview duration.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Predicate

internal class PreviewTimerFinishedFilter(private val presenter: TvGuideChannelDemoPresenter) : Predicate<Long> {
    override fun test(tick: Long) = presenter.tickCount >= presenter.previewDuration
}
