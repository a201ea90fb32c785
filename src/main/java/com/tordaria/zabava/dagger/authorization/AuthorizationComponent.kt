package com.tordaria.zabava.dagger.authorization

/**
 * An empty interface with no members of its own.
 */
interface AuthorizationComponent
