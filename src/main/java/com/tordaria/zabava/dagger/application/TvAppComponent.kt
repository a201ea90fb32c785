/*
 * Callers get an ActivityComponent by passing the ActivityModule that configures it, while every
 * other binding comes from CoreAppComponent.
 */
package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.v2.CoreAppComponent

/**
 * Adds the activity subcomponent factory to CoreAppComponent.
 */
interface TvAppComponent : CoreAppComponent {
    fun activityComponent(activityModule: ActivityModule): ActivityComponent
}
