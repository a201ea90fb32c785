/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.tordaria.zabava.dagger.devices

class DevicesListModule
