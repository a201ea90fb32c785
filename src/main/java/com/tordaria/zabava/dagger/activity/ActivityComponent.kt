package com.tordaria.zabava.dagger.activity

import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider

/**
 * Adds nothing itself and exposes only what IPinCodeNavigatorProxyProvider declares.
 */
interface ActivityComponent : IPinCodeNavigatorProxyProvider
