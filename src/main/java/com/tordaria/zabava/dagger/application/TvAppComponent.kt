package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.dagger.v2.CoreAppComponent

/**
 * Adds no members of its own beyond CoreAppComponent.
 */
interface TvAppComponent : CoreAppComponent
