package com.tordaria.zabava.dagger.pin

/**
 * Declares no members, so nothing can be obtained or injected through this type.
 */
interface PinComponent
