/*
 * Guided step screen built entirely from a serializable WarningParams argument: its text and icon
 * form the guidance, and each GuidedStepAction becomes a clickable action. A click either
 * navigates back through the router, when the screen was made with newInstanceAsDialog, or reports
 * the action id to a callback found on the target fragment or host activity. The router is
 * injected in onCreate.
 */
package com.tordaria.zabava.ui.common.guided

import android.os.Bundle
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.utils.Router
import java.io.Serializable
import javax.inject.Inject
import ru.rt.video.vod.tv.R

/**
 * Кастомизированный GuidedStepSupportFragment для использования в чистом виде, а также в качестве
 * диалогового окна.
 */
class GuidedStepMultipleActionsFragment : GuidedStepSupportFragment() {

    @Inject
    lateinit var router: Router

    /**
     * Read lazily on first use; arguments must have been set by a newInstance method, otherwise
     * the non-null assertion throws.
     */
    private val params by lazy {
        arguments!!.getSerializable(ARG_PARAMS) as WarningParams
    }
    /**
     * The target fragment is tried before the host activity; if neither implements the interface,
     * the first access throws, which only happens on a non-dialog click.
     */
    private val callback: MultipleActionsScreenCallback by lazy {
        targetFragment as? MultipleActionsScreenCallback ?: requireActivity() as? MultipleActionsScreenCallback
        ?: throw IllegalStateException("Target fragment or host activity should implement callback interface!")
    }
    private val isOpenAsDialog by lazy {
        arguments!!.getBoolean(ARG_IS_DIALOG, false)
    }

    /**
     * Built actions are inserted at index 0, ahead of any already in the list, in the order of
     * guidedStepActions; each keeps its id so a click can be reported by it.
     */
    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(
                0,
                params.guidedStepActions.map { action ->
                    GuidedAction.Builder(requireContext())
                            .id(action.id)
                            .title(action.actionTitleResId)
                            .build()
                }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * iconResId has no default in WarningParams, so every caller must supply a drawable id here.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
                params.title,
                params.description,
                params.breadcrumb,
                requireActivity().getDrawable(params.iconResId)
        )
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return GuidedMessageGuidanceStylist()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // In dialog mode the click only navigates back, and the callback is not used.
        if (isOpenAsDialog) {
            router.navigateBack()
        } else {
            callback.onActionSelected(action.id)
        }
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    interface MultipleActionsScreenCallback {
        /**
         * Вызывается при выборе опции
         */
        fun onActionSelected(actionId: Long)
    }

    /**
     * Serializable so that it can be stored in the fragment arguments and restored with the
     * fragment.
     */
    data class WarningParams(
            val title: String = "",
            val description: String = "",
            val breadcrumb: String = "",
            @DrawableRes  val iconResId: Int,
            val guidedStepActions: List<GuidedStepAction> = emptyList()
    ) : Serializable

    data class GuidedStepAction(
            val id: Long,
            @StringRes val actionTitleResId: Int
    ) : Serializable

    companion object {
        private const val ARG_PARAMS = "ARG_PARAMS"
        private const val ARG_IS_DIALOG = "ARG_IS_DIALOG"
        /**
         * Title auto-size limits in sp, shared with GuidedMessageGuidanceStylist.
         */
        const val MIN_TITLE_AUTO_SIZE = 16
        const val MAX_TITLE_AUTO_SIZE = 36
        const val AUTO_SIZE_UNIT = TypedValue.COMPLEX_UNIT_SP
        const val AUTO_SIZE_STEP_GRANULARITY = 1

        fun newInstance(params: WarningParams): GuidedStepMultipleActionsFragment {
            val fragment = GuidedStepMultipleActionsFragment()
            // Only the params pair is given, so isOpenAsDialog falls back to false.
            UtcDates.P2(fragment, Pair(ARG_PARAMS, params))
            return fragment
        }

        fun newInstanceAsDialog(params: WarningParams): GuidedStepMultipleActionsFragment {
            val fragment = GuidedStepMultipleActionsFragment()
            UtcDates.P2(fragment, Pair(ARG_PARAMS, params), Pair(ARG_IS_DIALOG, true))
            return fragment
        }
    }
}
