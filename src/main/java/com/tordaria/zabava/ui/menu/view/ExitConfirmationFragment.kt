/*
 * Shows a leanback guided-step screen that asks whether to leave the app, with a title, a
 * description and an attention icon drawn by GuidedMessageGuidanceStylist under the guided theme.
 * Choosing close pops the back stack, finishes the activity and ends the process. Choosing cancel
 * goes back as if the back key were pressed. When MainActivity.askExit is false on resume, the
 * same close steps run at once, without waiting for a choice.
 */
package com.tordaria.zabava.ui.menu.view

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist

import ru.rt.video.vod.tv.R

class ExitConfirmationFragment : GuidedStepSupportFragment() {

    override fun onResume() {
        super.onResume()
        // This is checked on every resume, so coming back to this screen with the flag off also
        // exits, using the same pop, finish and System.exit order as the close action.
        if (!MainActivity.askExit) {
            requireActivity().supportFragmentManager.popBackStack()
            requireActivity().finish()
            System.exit(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateGuidance(bundle: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            getString(R.string.exit_confirmation_title),
            getString(R.string.exit_confirmation_description),
            null,
            requireActivity().getDrawable(R.drawable.message_attention)
        )
    }

    override fun onCreateActions(list: MutableList<GuidedAction>, bundle: Bundle?) {
        // Action ids: 10 closes the app, 11 cancels
        val builder = GuidedAction.Builder(requireContext())
        builder.id(10L)
        builder.title(R.string.exit_confirmation_action_close)
        val closeAction = builder.build()
        list.add(closeAction)
        val cancelBuilder = GuidedAction.Builder(requireContext())
        cancelBuilder.id(11L)
        cancelBuilder.title(R.string.exit_confirmation_action_cancel)
        list.add(cancelBuilder.build())
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onGuidedActionClicked(guidedAction: GuidedAction?) {
        // The id picks the outcome: 10 runs the same shutdown as onResume, 11 hands off to the
        // activity's back handling, and any other id does nothing. A null action throws at the !!
        // before any check.
        val id = guidedAction!!.id
        if (id == 10L) {
            val activity: FragmentActivity = requireActivity()
            activity.supportFragmentManager.popBackStack()
            requireActivity().finish()
            System.exit(0)
            return
        }
        if (id == 11L) {
            requireActivity().onBackPressed()
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }
}
