package com.tordaria.zabava.dagger.devices

/**
 * Declares no members, so nothing can be obtained or injected through this type.
 */
interface DevicesListComponent
