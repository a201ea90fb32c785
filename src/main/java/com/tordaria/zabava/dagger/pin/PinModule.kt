/*
 * Declares an empty class carrying no members, parameters or behavior.
 */
package com.tordaria.zabava.dagger.pin

class PinModule
