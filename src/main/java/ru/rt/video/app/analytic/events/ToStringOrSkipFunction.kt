/*
 * Works like ToStringOrNaFunction: it returns the value's toString, and null gives "null".
 */
package ru.rt.video.app.analytic.events

object ToStringOrSkipFunction : (Any?) -> String {
    override fun invoke(value: Any?): String {
        return "$value"
    }
}
