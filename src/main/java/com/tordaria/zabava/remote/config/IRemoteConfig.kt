/*
 * Remote source of boolean feature flags, with an asynchronous fetch.
 */
package com.tordaria.zabava.remote.config

import io.reactivex.Completable

interface IRemoteConfig {
    fun isEnabled(featureKey: String): Boolean
    fun fetch(): Completable
}
