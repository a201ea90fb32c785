// Stand-in for the injection manager library (me.vponomarenko.injectionmanager, not served):
// keeps the components of the app's Dagger graph, built once per owner key, and finds them by
// predicate or type.
package me.vponomarenko.injectionmanager.support

import android.app.Application
import me.vponomarenko.injectionmanager.IHasComponent

object CompatInjectionManager {
    private val components = LinkedHashMap<String, Any?>()
    private var application: Application? = null

    /** Must run once, before the first bindComponent. */
    fun init(application: Application) {
        this.application = application
    }

    /**
     * Keeps the owner's component under the owner's key, building it with the owner's
     * getComponent() on the first call for that key; returns the kept component.
     */
    fun bindComponent(owner: IHasComponent<*>): Any? = synchronized(components) {
        checkNotNull(application) { "CompatInjectionManager.init(application) was not called" }
        val key = owner.getKey()
        if (components.containsKey(key)) {
            components[key]
        } else {
            owner.getComponent().also { components[key] = it }
        }
    }

    /**
     * The first kept component, in binding order, that the predicate accepts. Throws when none
     * does; the message names the predicate (the callers' predicates name the type they seek).
     */
    fun findComponent(predicate: (Any) -> Boolean): Any = synchronized(components) {
        components.values.firstOrNull { it != null && predicate(it) }
            ?: throw IllegalStateException("No component found for $predicate")
    }

    /** The first kept component of type T. */
    inline fun <reified T : Any> findComponent(): T =
        findComponent(object : (Any) -> Boolean {
            override fun invoke(component: Any): Boolean = component is T
            override fun toString(): String = T::class.java.simpleName
        }) as T
}
