package com.tordaria.zabava.dagger.application

class AppComponentProviderProxy {
    /**
     * Must be assigned before corePinCodeNavigator is called, which reads it with !!.
     */
    var pinCodeNavigatorProxyProvider: IPinCodeNavigatorProxyProvider? = null
}
