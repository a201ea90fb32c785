/*
 * A contract for reacting to a back press, with the Boolean result returned to whoever dispatches
 * it.
 */
package com.tordaria.zabava.ui

interface BackButtonPressedListener {
    fun onBackPressed(): Boolean
}
