/*
 * Opens the devices list on the router captured at construction; DevicesCardClickedLambda supplies
 * it to requireAuthorization.
 */
package com.tordaria.zabava.ui.myscreen.presenter

import com.tordaria.zabava.utils.Router

class DevicesCardClickedCallback(private val router: Router) : () -> Unit {
    override fun invoke() {
        router.openDevicesList()
    }
}
