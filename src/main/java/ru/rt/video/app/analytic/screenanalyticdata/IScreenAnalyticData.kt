/*
 * Supplies ScreenAnalytic data, or null when there is none.
 */
package ru.rt.video.app.analytic.screenanalyticdata

import ru.rt.video.app.analytic.helpers.ScreenAnalytic

interface IScreenAnalyticData {

    fun getScreenData(): ScreenAnalytic.Data?
}
