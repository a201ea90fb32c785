/*
 * Gives the Router that DaggerTvAppComponentProvider returns as its pin-code navigator.
 */
package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.utils.Router

interface IPinCodeNavigatorProxyProvider {

    fun getRouter(): Router
}
