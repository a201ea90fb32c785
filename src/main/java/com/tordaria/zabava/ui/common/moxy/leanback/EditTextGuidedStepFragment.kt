/*
 * Guided step screen with a text field whose key handling moves focus between the field and the
 * actions list. onViewCreated hooks Enter on the field, and while resumed the fragment takes D-pad
 * keys from the host activity when that activity is a DpadKeyEventProvider. Every focus move finds
 * its views through getViewById, which subclasses supply.
 */
package com.tordaria.zabava.ui.common.moxy.leanback

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.EditTextWithProgress
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.R
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.common.guided.GuidedInputGuidanceStylist
import com.tordaria.zabava.ui.common.guided.MultiLineTitleGuidedActionsStylist
import ru.rt.video.app.analytic.helpers.ScreenAnalytic

abstract class EditTextGuidedStepFragment : MvpGuidedStepFragment(), DpadKeyListener {

    override fun onDestroyView() {
        super.onDestroyView()
        destroyViews()
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MultiLineTitleGuidedActionsStylist()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UtcDates.Z1((getViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText)
        (getViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // Only releasing Enter is consumed; the press returns false and keeps the field's
                // own handling, so focus moves to the actions list once per keystroke.
                UtcDates.Y0((getViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText)
                getViewById(R.id.guidedactions_list).requestFocus()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedInputGuidanceStylist()

    }
    override fun onProvideTheme(): Int {
        return ru.rt.video.vod.tv.R.style.Theme_Tv_DefaultGuided
    }

    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Right moves focus to the actions list and left back to the field, both consuming the key;
     * onDpadKeyDown consumes nothing.
     */
    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?) = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            getViewById(R.id.guidedactions_list).requestFocus()
            true
        }
        KeyEvent.KEYCODE_DPAD_LEFT -> {
            (getViewById(R.id.edit_text_with_progress) as EditTextWithProgress).editText.requestFocus()
            true
        }
        else -> {
            false
        }
    }

    /**
     * Paired with onResume so the listener gets keys only while resumed; a host that is not a
     * DpadKeyEventProvider is skipped.
     */
    override fun onPause() {
        super.onPause()
        (activity as? DpadKeyEventProvider)?.removeDpadKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as? DpadKeyEventProvider)?.addDpadKeyListener(this)
    }

    /**
     * Only sends the event; unlike the base class it leaves analyticData and analyticSent
     * unchanged.
     */
    override fun sendAnalytic(data: ScreenAnalytic.Data) {
        analyticManager.sendScreenEvent(data)
    }

    /**
     * The casts to EditTextWithProgress throw ClassCastException when the id maps to a view of
     * another type.
     */
    abstract fun getViewById(id: Int): View
}
