/*
 * Enumerates analytics event categories; AnalyticEvent.getUserValue matches a category together
 * with an AnalyticActions constant to choose a version string.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticCategories(val title: String) {
    APP_LIFECYCLE("Жизненный цикл продукта"),
    IDENTIFICATION("Идентификация"),
    WATCHING_VOD_CONTENT("Просмотр VoD-контента"),
    WATCHING_TV_CONTENT("Просмотр ТВ-контента"),
    PURCHASE("Покупки"),
    BANNERS("Баннеры"),
    INTERFACE("Интерфейс")
}
