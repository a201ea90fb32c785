/*
 * Implements the Fabric initialization callback with an empty body and keeps the given application
 * reference.
 */
package com.tordaria.zabava

import com.tordaria.zabava.utils.fabric.FabricInitializer

class LoggerInitializationCallbacks(
    private val application: CoreApplication
) : FabricInitializer.IFabricInitializationCallbacks {
    override fun onFabricInitialized() {
    }
}
