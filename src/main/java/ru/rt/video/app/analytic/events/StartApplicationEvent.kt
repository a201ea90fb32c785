/*
 * Pairs a launch type with an optional deep link, null by default.
 */
package ru.rt.video.app.analytic.events

data class StartApplicationEvent(
    val deepLink: String? = null,
    val analyticLaunchTypes: AnalyticLaunchTypes
)
