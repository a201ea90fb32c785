/*
 * Enumerates analytics button names, each mapped to a lowercase title string; multi-word titles
 * use underscores, except getinfo.
 */
package ru.rt.video.app.analytic.events

enum class AnalyticButtonName(val title: String) {
    DOWNLOAD("download"),
    LIKE("like"),
    REMIND("remind"),
    GET_INFO("getinfo"),
    MINIMIZE("minimize"),
    RESTORE("restore"),
    CHANGE_LANGUAGE("change_language"),
    VOICE_INPUT("voice_input"),
    KEYBOARD_INPUT("keyboard_input"),
    SHARE("share")
}
