package com.tordaria.zabava.ui.error.player.view

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.tordaria.zabava.ui.error.ErrorType
import ru.rt.video.vod.tv.R

/**
 * Playback error screen shown over the player by Router. Arguments: IS_RECOVERABLE (retry is
 * offered unless false), IS_VMX_EXCEPTION, ERROR_TYPE. Retry is reported to the target fragment
 * through [PlayerErrorCallback], and so is close; both actions close the screen.
 */
class PlayerErrorFragment : GuidedStepSupportFragment() {

    interface PlayerErrorCallback {
        fun onRetry(errorType: ErrorType)

        /** The screen was closed without retry; deepLinkOpened is true only when it left for a deep link. */
        fun onClosed(deepLinkOpened: Boolean) {}
    }

    private val errorType: ErrorType
        get() = arguments?.getSerializable("ERROR_TYPE") as? ErrorType ?: ErrorType.DEFAULT

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        val isVmxException = arguments?.getBoolean("IS_VMX_EXCEPTION", false) ?: false
        val description = if (isVmxException) getString(R.string.player_error_vmx_description) else ""
        return GuidanceStylist.Guidance(getString(R.string.player_error_title), description, null, null)
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val isRecoverable = arguments?.getBoolean("IS_RECOVERABLE", true) ?: true
        if (isRecoverable) {
            actions.add(
                GuidedAction.Builder(requireContext())
                    .id(ACTION_RETRY)
                    .title(R.string.player_error_retry)
                    .build()
            )
        }
        actions.add(
            GuidedAction.Builder(requireContext())
                .id(ACTION_CLOSE)
                .title(R.string.player_error_close)
                .build()
        )
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        if (action.id == ACTION_RETRY) {
            (targetFragment as? PlayerErrorCallback)?.onRetry(errorType)
        } else {
            (targetFragment as? PlayerErrorCallback)?.onClosed(false)
        }
        finishGuidedStepSupportFragments()
    }

    companion object {
        private const val ACTION_RETRY = 1L
        private const val ACTION_CLOSE = 2L
    }
}
