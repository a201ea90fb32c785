/*
 * A function object that returns its argument unchanged, null included.
 */
package ru.rt.video.app.analytic.events

object TakeOrSkipIdentity : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return value
    }
}
