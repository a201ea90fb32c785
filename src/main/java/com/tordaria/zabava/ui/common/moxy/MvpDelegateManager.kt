/*
 * Owns one MvpDelegate for a fragment and maps that fragment's lifecycle callbacks onto it. attach
 * and resume reattach the delegate, and saveState saves it and then detaches it. saveState also
 * raises a stateSaved flag, which attach and resume clear. destroyIfRemoved destroys the delegate
 * when the activity is finishing. Otherwise a saved state skips destruction once and clears the
 * flag, and without one the delegate is destroyed only when this fragment or one of its ancestors
 * is being removed.
 */
package com.tordaria.zabava.ui.common.moxy

import android.os.Bundle
import androidx.fragment.app.Fragment
import moxy.MvpDelegate

class MvpDelegateManager<T : Fragment>(private val fragment: T) {

    /**
     * This creates the delegate on first use and caches it, so every later call returns the same
     * instance.
     */
    fun getMvpDelegate(): MvpDelegate<T> = delegate ?: MvpDelegate(fragment).also { delegate = it }

    private var delegate: MvpDelegate<T>? = null
    private var stateSaved: Boolean = false

    /**
     * The delegate is created at construction rather than on first access.
     */
    init {
        delegate = getMvpDelegate()
    }

    private fun isAnyParentBeingRemoved(fragment: Fragment): Boolean {
        var anyParentBeingRemoved = false
        var parent = fragment.parentFragment

        // The loop stops at the first ancestor that is being removed, or at the top of the
        // fragment chain.
        while (!anyParentBeingRemoved && parent != null) {
            anyParentBeingRemoved = parent.isRemoving
            parent = parent.parentFragment
        }

        return anyParentBeingRemoved
    }

    fun destroyIfRemoved() {
        val activity = fragment.requireActivity()
        when {
            // A finishing activity destroys the delegate regardless of stateSaved or removal.
            activity.isFinishing -> {
                getMvpDelegate().onDestroy()
            }
            // after saving state the delegate is kept
            stateSaved ->
                stateSaved = false
            // destroy only when this fragment or one of its parents is removed
            fragment.isRemoving || isAnyParentBeingRemoved(fragment) ->
                getMvpDelegate().onDestroy()
        }
    }

    fun detachAndDestroyView() {
        getMvpDelegate().onDetach()
        // The delegate is detached before its view is destroyed.
        getMvpDelegate().onDestroyView()
    }

    fun detachDelegate() {
        getMvpDelegate().onDetach()
    }

    fun onFragmentAttach() {
        stateSaved = false
        getMvpDelegate().onAttach()
    }

    fun onFragmentResume() {
        stateSaved = false
        getMvpDelegate().onAttach()
    }

    fun saveState(outState: Bundle) {
        stateSaved = true
        getMvpDelegate().onSaveInstanceState(outState)
        // The delegate detaches only after its state is written to the Bundle.
        getMvpDelegate().onDetach()
    }
}
