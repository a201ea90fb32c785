package com.tordaria.zabava.dagger.mediapositions

/**
 * Declares no members, so nothing can be obtained or injected through this type.
 */
interface MediaPositionsListComponent
