/*
 * Pairs each versions browser layout variant with its lowercase style key.
 */
package ru.rt.video.app.qa_versions_browser

enum class VersionsBrowserStyle(val style: String) {
    MOBILE("mobile"),
    TV("tv")
}
