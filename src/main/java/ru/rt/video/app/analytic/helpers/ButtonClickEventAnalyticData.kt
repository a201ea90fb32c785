/*
 * Immutable record of one button click; two fields are nullable.
 */
package ru.rt.video.app.analytic.helpers

class ButtonClickEventAnalyticData(
    val screenData: ScreenAnalytic.Data?,
    val position: Int,
    val blockTitle: String?,
    val contentType: String,
    val buttonName: String
)
