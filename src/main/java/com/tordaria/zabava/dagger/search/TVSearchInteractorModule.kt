/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.tordaria.zabava.dagger.search

class TVSearchInteractorModule
