/*
 * Base for leanback guided-step screens that applies the wizard theme, zeroes only the left
 * padding of the actions root view, and owns a CompositeDisposable. When the view is destroyed,
 * the disposables are cleared first, and then subclasses drop their cached views through
 * clearCachedViews.
 */
package com.tordaria.zabava.ui.common.wizards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.app.GuidedStepSupportFragment

import io.reactivex.disposables.CompositeDisposable

import ru.rt.video.vod.tv.R

abstract class BaseWizardFragment : GuidedStepSupportFragment() {
    var disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       val view = super.onCreateView(inflater, container, savedInstanceState)!!
        view.findViewById<View>(R.id.action_fragment_root)?.apply {
            setPadding(0, paddingTop, paddingRight, paddingBottom)
        }
        return view
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_LeanbackWizard
    }

    override fun onDestroyView() {
        // Clearing rather than disposing keeps the container usable, so subscriptions added to it
        // later still work.
        disposables.clear()
        super.onDestroyView()
        clearCachedViews()
    }

    /**
     * Реализация очистки кэша должна быть переопределена в вочзардах, содержащих запоминание данных view
     */
    protected abstract fun clearCachedViews()
}
