/*
 * Declares an empty class with no members, parameters or behavior.
 */
package com.tordaria.zabava.dagger.profile

class ProfileModule
