/*
 * A no-argument callback that does nothing, usable wherever one is required.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

object EmptyPlayCallback : () -> Unit {

    override fun invoke() {
    }

}
