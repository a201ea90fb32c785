/*
 * Converts any value through its toString; null becomes the text "null".
 */
package ru.rt.video.app.analytic.events

object ToStringOrNaFunction : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return "$value"
    }
}
