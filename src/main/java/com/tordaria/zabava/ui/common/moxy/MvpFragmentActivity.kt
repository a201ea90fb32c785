/*
 * Wires Moxy's delegate to a FragmentActivity's lifecycle. onAttach runs in both onStart and
 * onResume, and onDetach runs in both onSaveInstanceState and onStop. onDestroyView runs on every
 * destroy, but the delegate's full onDestroy runs only when the activity is finishing, so a
 * recreated activity can keep its presenters.
 */
package com.tordaria.zabava.ui.common.moxy

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import moxy.MvpDelegate
import moxy.MvpDelegateHolder

/**
 * Moxy's MvpAppCompatActivity on a plain FragmentActivity: the delegate is attached while the
 * activity is started and destroyed only when the activity finishes.
 */
open class MvpFragmentActivity : FragmentActivity(), MvpDelegateHolder {

    private var mvpDelegate: MvpDelegate<out MvpFragmentActivity>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMvpDelegate().onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        getMvpDelegate().onAttach()
    }

    override fun onResume() {
        super.onResume()
        getMvpDelegate().onAttach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getMvpDelegate().onSaveInstanceState(outState)
        getMvpDelegate().onDetach()
    }

    override fun onStop() {
        super.onStop()
        getMvpDelegate().onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        getMvpDelegate().onDestroyView()
        if (isFinishing) {
            getMvpDelegate().onDestroy()
        }
    }

    /**
     * The delegate is created on first access, so whichever lifecycle callback runs first builds
     * it and later calls reuse it.
     */
    override fun getMvpDelegate(): MvpDelegate<*> =
        mvpDelegate ?: MvpDelegate(this).also { mvpDelegate = it }
}
