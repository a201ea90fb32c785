/*
 * Declares an empty public class with no members or constructor parameters.
 */
package com.tordaria.zabava.dagger.v2.application

public class InteractorsModule
