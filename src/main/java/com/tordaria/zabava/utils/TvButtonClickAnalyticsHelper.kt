/*
 * Turns a button click into analytics data for the base helper, and gives back null with a warning
 * when no usable screen data is present.
 */
package com.tordaria.zabava.utils

import ru.rt.video.app.analytic.events.AnalyticButtonName
import ru.rt.video.app.analytic.events.AnalyticClickContentTypes
import ru.rt.video.app.analytic.helpers.ButtonClickAnalyticsHelper
import ru.rt.video.app.analytic.helpers.ButtonClickEventAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

import timber.log.Timber

object TvButtonClickAnalyticsHelper : ButtonClickAnalyticsHelper() {

    fun buildClickData(
        screenAnalyticData: ScreenAnalytic?,
        analyticButtonName: AnalyticButtonName,
        blockName: String = "",
        contentType: AnalyticClickContentTypes,
        position: Int = 0
    ): ButtonClickEventAnalyticData? {
        // Any value other than ScreenAnalytic.Data, null included, makes the result null. With the
        // defaults, a click is reported at position 0 with an empty block name.
        return if (screenAnalyticData !is ScreenAnalytic.Data) {
            Timber.w("Button click event won't be sent screenAnalyticData: $screenAnalyticData")
            null
        } else {
            // Arguments follow the constructor's positional order, and the two enums are reduced
            // to their type and title strings.
            ButtonClickEventAnalyticData(
                screenAnalyticData, position, blockName, contentType.type, analyticButtonName.title
            )
        }
    }

}
