/*
 * Declares the analytics objects that other code can request. In DaggerAnalyticsComponent, the
 * analytic manager, AppsFlyer manager, log spy manager and lifecycle observer come from cached
 * providers. The media, TV, SQM and SQM player helpers are built anew on each call.
 */
package ru.rt.video.app.analytic.di

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.helpers.MediaPlayerAnalyticsHelper
import ru.rt.video.app.analytic.helpers.TvPlayerAnalyticsHelper
import ru.rt.video.app.analytic.log.LogSpyManager
import ru.rt.video.app.analytic.utils.SQMAnalyticHelper
import ru.rt.video.app.analytic.utils.SQMPlayerAnalyticHelper

interface IAnalyticsProvider {
    fun getAnalyticManager(): AnalyticManager

    fun getAppsFlyerAnalyticManager(): AppsFlyerAnalyticManager

    fun getMediaPlayerAnalyticsHelper(): MediaPlayerAnalyticsHelper

    fun getSqmAnalyticHelper(): SQMAnalyticHelper

    fun getTvPlayerAnalyticsHelper(): TvPlayerAnalyticsHelper

    /**
     * Each result holds its own SQMAnalyticHelper, not one returned by an earlier
     * getSqmAnalyticHelper call.
     */
    fun getSqmPlayerAnalyticHelper(): SQMPlayerAnalyticHelper

    fun getLogSpyManager(): LogSpyManager

    fun getAppLifecycleObserver(): AppLifecycleObserver
}
