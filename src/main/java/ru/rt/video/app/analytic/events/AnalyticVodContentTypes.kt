/*
 * VOD content kinds, with OFFLINE variants for items saved to the device.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticVodContentTypes(val title: String) {
    KIDS("Детям"),
    KIDS_OFFLINE("Детям, сохраненный на устройство"),
    TRAILER("Трейлер"),
    MOVIE("Фильм"),
    MOVIE_OFFLINE("Фильм, сохраненный на устройство"),
    TV_SHOW("Сериал"),
    TV_SHOW_OFFLINE("Сериал, сохраненный на устройство");

    /**
     * Prints the title instead of the constant name.
     */
    override fun toString(): String {
        return title
    }
}
