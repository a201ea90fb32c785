/*
 * Predicate that accepts a component exactly when it implements IRemindersProvider; toString names
 * that interface.
 */
package com.tordaria.zabava

import ru.rt.video.app.reminders.api.di.IRemindersProvider

class Build16RemindersProviderFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IRemindersProvider

    override fun toString(): String = IRemindersProvider::class.java.simpleName
}
