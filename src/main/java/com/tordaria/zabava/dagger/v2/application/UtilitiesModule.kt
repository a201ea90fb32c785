/*
 * Declares an empty module type; each UtilitiesModule factory shown here receives an instance and
 * stores it in its module field.
 */
package com.tordaria.zabava.dagger.v2.application

class UtilitiesModule
