/*
 * Lists analytics screen labels; each constant carries its exact label string, whose casing and
 * separators vary (playerVoD, EPG, media_view), so copy the values as written.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticScreenLabelTypes(val label: String) {
    PLAYER_TV("playerTV"),
    PLAYER_VOD("playerVoD"),
    MEDIA_VIEW("media_view"),
    SCREEN("screen"),
    EPG("EPG"),
    LAUNCHPAD("launchpad"),
    SEARCH("search"),
    SERVICES("services"),
    MEDIA_ITEM("media_item"),
    PROGRAM("program"),
    TV_CHANNEL("tvchannel"),
    SERVICE("service"),
    PAYMENT("payment"),
    MANAGEMENT("management"),
    INPUT("input"),
    ADDITIONAL("additional"),
    MESSAGE("message"),
    MY("my")
}
