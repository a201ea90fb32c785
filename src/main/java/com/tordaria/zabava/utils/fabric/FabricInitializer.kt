package com.tordaria.zabava.utils.fabric

import android.content.Context
import io.fabric.sdk.android.Fabric
import io.fabric.sdk.android.InitializationCallback
import timber.log.Timber

/**
 * Holds what Fabric.Builder needs: the context and a callback that tells
 * initializeLoggerCallback once Fabric has started.
 */
class FabricInitializer(val context: Context) {

    interface IFabricInitializationCallbacks {
        fun onFabricInitialized()
    }

    var initializeLoggerCallback: IFabricInitializationCallbacks? = null

    val initializationCallback: InitializationCallback<Fabric> = object : InitializationCallback<Fabric> {
        override fun b(result: Fabric) {
            initializeLoggerCallback?.onFabricInitialized()
        }

        override fun a(ex: Exception) {
            Timber.e(ex, "Fabric initialization failed")
        }
    }
}
