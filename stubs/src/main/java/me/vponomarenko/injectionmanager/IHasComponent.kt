// Stand-in for the injection manager library (me.vponomarenko.injectionmanager, not served):
// an owner of a component, which the manager keeps under the owner's key.
package me.vponomarenko.injectionmanager

interface IHasComponent<T> {
    /** Builds the component; the manager calls this once per key. */
    fun getComponent(): T

    /** The key the component is kept under. */
    fun getKey(): String
}
