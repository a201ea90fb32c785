/*
 * Video formats for VOD analytics; toString gives the title, so FORMAT_FULL_HD prints as "Full
 * HD".
 */
package ru.rt.video.app.analytic.events

enum class AnalyticVodVideoFormats(val title: String) {
    FORMAT_3D("3D"),
    FORMAT_4K("4K"),
    FORMAT_HD("HD"),
    FORMAT_SD("SD"),
    FORMAT_FULL_HD("Full HD");

    override fun toString(): String {
        return title
    }
}
