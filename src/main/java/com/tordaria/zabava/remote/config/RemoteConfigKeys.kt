/*
 * Lists the remote config keys the app knows about.
 */
package com.tordaria.zabava.remote.config

object RemoteConfigKeys {
    @JvmField
    val keys = listOf("use_dash_player")
}
