/*
 * Supplies Schedulers.single(), RxJava's shared single-thread scheduler, on which scheduled tasks
 * run one after another in submission order.
 */
package ru.rt.video.app.analytic.di

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider

class `AnalyticsModule_ProvideSpyScheduler$analytic_userReleaseFactory`(
    @JvmField val module: AnalyticsModule,
) : Provider<Scheduler> {
    public override fun `get`(): Scheduler {
        val scheduler: Scheduler = Schedulers.single()
        return scheduler
    }
}
