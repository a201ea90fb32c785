/*
 * Lists each analytics action as a constant with a fixed title string. AnalyticEvent's version
 * table pairs some of these actions with an AnalyticCategories value to pick a version string.
 */
package ru.rt.video.app.analytic.events

/**
 * Titles mix Russian phrases with lowercase identifiers such as af_purchase and banner_click, so
 * code that reads title must not assume a single format.
 */
enum class AnalyticActions(val title: String) {
    APP_LIFECYCLE_LAUNCH("Запуск приложения"),
    APP_LIFECYCLE_EXIT("Выход из приложения"),
    APP_LIFECYCLE_GEO("Геолокация устройства"),
    APP_LIFECYCLE_PROFILE_CHANGE("Смена профиля"),
    VOD_CONTENT_WATCH_START("Старт просмотра VoD-контента"),
    VOD_CONTENT_WATCH_STOP("Окончание просмотра VoD-контента"),
    VOD_CONTENT_WATCH_STATUS("Статус просмотра VoD-контента"),
    TV_CONTENT_WATCH_START("Старт просмотра ТВ-контента"),
    TV_CONTENT_WATCH_STOP("Окончание просмотра ТВ-контента"),
    TV_CONTENT_WATCH_STATUS("Статус просмотра ТВ-контента"),
    GEO_RESTRICTION("Блокировка по местоположению"),
    PURCHASE_INITIALIZATION("Инициация покупки"),
    PURCHASE_COMPLETION("Завершение покупки"),
    PURCHASE_COMPLETION_APPS_FLYER("af_purchase"),
    PURCHASE_CANCELED("sub_canceled"),
    COMPLETE_REGISTRATION("af_complete_registration"),
    COMPLETE_LOGIN("af_login"),
    AUTHORIZATION("Авторизация"),
    BANNER_IMPRESSION("banner_impression"),
    BANNER_CLICK("banner_click"),
    SHOWING_PAGE("Показ страницы"),
    ELEMENT_CLICK("Клик"),
    BUTTON_CLICK("btn_click"),
    BLOCK_FOCUS("block_focus"),
    SEARCH("Search"),
    SERVICE_COMPONENTS("service_components")
}
