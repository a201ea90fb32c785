/*
 * Empty module instance that each TvUtilsModule factory keeps without reading it.
 */
package com.tordaria.zabava.dagger.application

class TvUtilsModule
