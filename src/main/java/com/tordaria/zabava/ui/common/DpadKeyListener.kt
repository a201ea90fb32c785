/*
 * Receives D-pad key down and up events, each answering with a Boolean.
 */
package com.tordaria.zabava.ui.common

import android.view.KeyEvent

interface DpadKeyListener {
    fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean
}
