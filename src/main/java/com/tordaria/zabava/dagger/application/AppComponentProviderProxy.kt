package com.tordaria.zabava.dagger.application

class AppComponentProviderProxy {
    /**
     * Must be assigned before pinCodeNavigator is read, which reads it with !!.
     */
    var pinCodeNavigatorProxyProvider: IPinCodeNavigatorProxyProvider? = null
}
