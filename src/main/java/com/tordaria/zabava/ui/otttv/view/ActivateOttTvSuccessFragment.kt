/*
 * Shows the result of a finished OTT activation as a guided step with a single OK action. Title
 * and subtitle come from the fragment arguments when present, otherwise from default string
 * resources. Both the OK action and the back button open the main screen on the MY target. They
 * use a Router that is injected in onCreate before super.onCreate runs.
 */
package com.tordaria.zabava.ui.otttv.view

import android.os.Bundle

import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.vod.tv.R

class ActivateOttTvSuccessFragment : GuidedStepSupportFragment(), BackButtonPressedListener {
    /**
     * Resolved lazily on the first read in onCreateGuidance, after the arguments are set. A
     * missing bundle or key falls back to the default resource.
     */
    private val title by lazy {
        arguments?.getString(SCREEN_TITLE) ?: getString(R.string.activate_ott_tv_success_title)
    }
    private val subtitle by lazy {
        arguments?.getString(SCREEN_SUBTITLE) ?: getString(R.string.activate_ott_tv_success_description)
    }

    @Inject lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onGuidedActionClicked(action: GuidedAction?) {
        // A null action gives a null id, which matches no branch, so nothing happens.
        when (action?.id) {
            ACTION_CLOSE -> openMyScreen()
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(requireContext())
            .id(ACTION_CLOSE)
            .title(R.string.activate_ott_tv_success_ok)
            .editable(false)
            .build()
    }

    override fun onBackPressed(): Boolean {
        openMyScreen()
        // Back is sent to the same navigation as the close action, and true is returned to the
        // caller.
        return true
    }

    fun openMyScreen() {
        router.openMainWithTarget(TargetScreen(TargetLink.ScreenItem(TargetScreenName.MY)))
    }

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        return GuidanceStylist.Guidance(
            /* title = */ title,
            /* description = */ subtitle,
            /* breadcrumb = */ "",
            /* icon = */ requireContext().getDrawable(R.drawable.message_ok)
        )
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        // The custom stylist and the DefaultGuided theme decide how the guidance built above is
        // drawn.
        return GuidedMessageGuidanceStylist()
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_DefaultGuided
    }

    companion object {
        private const val SCREEN_TITLE = "SCREEN_TITLE"
        private const val SCREEN_SUBTITLE = "SCREEN_SUBTITLE"

        private const val ACTION_CLOSE = 1L
    }
}
