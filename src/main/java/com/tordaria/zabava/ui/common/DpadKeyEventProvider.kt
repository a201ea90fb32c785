/*
 * Lets callers register and unregister listeners for D-pad key events.
 */
package com.tordaria.zabava.ui.common

interface DpadKeyEventProvider {
    fun addDpadKeyListener(listener: DpadKeyListener)
    fun removeDpadKeyListener(listener: DpadKeyListener)
}
