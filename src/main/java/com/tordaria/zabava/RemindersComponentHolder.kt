/*
 * Builds the reminders Dagger component by finding an IRemindersDependencies implementation via
 * CompatInjectionManager and passing it through UtcDates.C. It then combines that implementation
 * with a new RemindersModule.
 */
package com.tordaria.zabava

import com.google.android.material.datepicker.UtcDates
import me.vponomarenko.injectionmanager.IHasComponent
import me.vponomarenko.injectionmanager.support.CompatInjectionManager
import ru.rt.video.app.reminders.api.di.IRemindersDependencies
import ru.rt.video.app.reminders.di.DaggerRemindersComponent
import ru.rt.video.app.reminders.di.RemindersModule

class RemindersComponentHolder : IHasComponent<Any> {
    /**
     * The key is the runtime class's toString, e.g. "class
     * com.tordaria.zabava.RemindersComponentHolder", identical for every instance.
     */
    override fun getKey(): String = this::class.java.toString()
    override fun getComponent(): Any {
        val dependencies = CompatInjectionManager.findComponent(Build15RemindersDependenciesFilter()) as IRemindersDependencies
        val module = RemindersModule()
        UtcDates.C(dependencies, IRemindersDependencies::class.java)
        // build component
        return DaggerRemindersComponent(
            module,
            dependencies,
            null
        )
    }
}
