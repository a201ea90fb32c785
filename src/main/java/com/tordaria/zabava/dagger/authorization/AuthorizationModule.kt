/*
 * Empty class with no constructor arguments, fields or methods.
 */
package com.tordaria.zabava.dagger.authorization

class AuthorizationModule
