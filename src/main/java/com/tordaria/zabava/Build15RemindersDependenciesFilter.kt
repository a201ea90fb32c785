/*
 * Predicate matching any component that implements IRemindersDependencies; its string form is that
 * interface's simple name.
 */
package com.tordaria.zabava

import ru.rt.video.app.reminders.api.di.IRemindersDependencies

class Build15RemindersDependenciesFilter : ((Any) -> Boolean) {
    override fun invoke(component: Any): Boolean = component is IRemindersDependencies

    override fun toString(): String = IRemindersDependencies::class.java.simpleName
}
