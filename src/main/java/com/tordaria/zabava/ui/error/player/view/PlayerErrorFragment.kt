package com.tordaria.zabava.ui.error.player.view

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.ui.error.ErrorType
import ru.rt.video.vod.tv.R

/**
 * Player error step that Router adds over the player (guided_step_container). Arguments:
 * IS_RECOVERABLE (a retry is offered), IS_VMX_EXCEPTION (content protection failed) and
 * ERROR_TYPE. Retry leaves the step and hands the error type back to the target fragment.
 */
class PlayerErrorFragment : GuidedStepSupportFragment() {

    interface PlayerErrorCallback {
        fun onRetry(errorType: ErrorType)
    }

    private val isRecoverable by lazy { requireArguments().getBoolean("IS_RECOVERABLE", true) }
    private val isVmxException by lazy { requireArguments().getBoolean("IS_VMX_EXCEPTION", false) }
    private val errorType by lazy { requireArguments().getSerializable("ERROR_TYPE") as? ErrorType ?: ErrorType.PLAYER_ERROR }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance =
        GuidanceStylist.Guidance(
            getString(if (isVmxException) R.string.player_error_vmx_title else R.string.player_error_title),
            getString(R.string.player_error_description),
            "",
            null
        )

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        if (isRecoverable) {
            actions.add(GuidedAction.Builder(requireContext()).id(ACTION_RETRY).title(R.string.player_error_retry).build())
        }
        actions.add(GuidedAction.Builder(requireContext()).id(ACTION_CLOSE).title(R.string.player_error_close).build())
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // The step leaves first, so the player under it has the focus again when it retries.
        requireFragmentManager().popBackStack()
        if (action.id == ACTION_RETRY) {
            (targetFragment as? PlayerErrorCallback)?.onRetry(errorType)
        }
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    companion object {
        private const val ACTION_RETRY = 1L
        private const val ACTION_CLOSE = 2L
    }
}
