/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.tordaria.zabava.dagger.mediapositions

class MediaPositionsListModule
