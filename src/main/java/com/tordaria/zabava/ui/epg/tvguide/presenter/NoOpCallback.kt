/*
 * Shared no-argument callback that does nothing, for call sites that require a callback.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
        // doNothing
    }
}
