/*
 * Groups the remote-control key codes the app handles (digits, D-pad, channel, page and media
 * track keys) and routes their down and up events to DpadKeyListener objects.
 */
package com.tordaria.zabava.utils

import android.view.KeyEvent
import com.tordaria.zabava.ui.common.DpadKeyListener

object RemoteControls {
    val digitKeyCodes = arrayOf(
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9
    )

    val dpadKeyCodes = arrayOf(
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_LEFT
    )

    val mediaKeyCodes = arrayOf(
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_PAGE_UP,
            KeyEvent.KEYCODE_PAGE_DOWN,
            KeyEvent.KEYCODE_MEDIA_NEXT,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS
    )

    /**
     * Concatenated into one array of ten digit, five D-pad and six media codes; membership checks
     * scan it linearly.
     */
    val allKeyCodes = digitKeyCodes + dpadKeyCodes + mediaKeyCodes

    fun isDigitKey(keyCode: Int): Boolean {
        return digitKeyCodes.contains(keyCode)
    }

    /**
     * Asks listeners from the end of the list backwards and stops at the first one that consumes
     * the key, so the last listener in the list gets priority; keys outside allKeyCodes return
     * false without calling any listener.
     */
    fun dispatchKeyDown(keyCode: Int, event: KeyEvent, dpadKeyListeners: List<DpadKeyListener>): Boolean {
        if (keyCode in allKeyCodes) {
            dpadKeyListeners.asReversed().forEach {
                if (it.onDpadKeyDown(keyCode, event)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Mirrors dispatchKeyDown for key-up events.
     */
    fun dispatchKeyUp(keyCode: Int, event: KeyEvent, dpadKeyListeners: List<DpadKeyListener>): Boolean {
        if (keyCode in allKeyCodes) {
            dpadKeyListeners.asReversed().forEach {
                if (it.onDpadKeyUp(keyCode, event)) {
                    return true
                }
            }
        }

        return false
    }
}
