/*
 * Builds a guided-step screen that hides its action panel and hosts a child fragment in its
 * content frame. When the arguments mark an internal version, the child is a
 * VersionsBrowserFragment given the app owner, app name and API token from string resources, plus
 * the screen type "TV"; otherwise it is an empty Fragment. Focus is pushed into the child once the
 * transaction commits, and again on D-pad key-up whenever nothing inside it holds focus.
 */
package com.tordaria.zabava.ui.qa.versions_browser

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import ru.rt.video.app.qa_versions_browser.ui.version_list.VersionsBrowserFragment
import ru.rt.video.vod.tv.R

class VersionsBrowserTVFragment : MvpDpadGuidedStepFragment() {

    /**
     * Assigned only in onViewCreated; a D-pad key-up before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: Fragment

    override fun destroyViews() {}

    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Both branches return true, so every D-pad key-up is consumed here.
        if (fragment.view?.findFocus() == null) {
            fragment.view?.requestFocus()
            return true
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.content_frame)!!.apply {
            // With the frame itself non-focusable, focus requests go to the child's views.
            isFocusable = false
        }

        view.findViewById<View>(R.id.action_fragment)!!.apply {
            visibility = View.GONE
        }

        val appOwner = getString(R.string.appcenter_app_owner)
        val appName = getString(R.string.appcenter_app_name)
        val token = getString(R.string.appcenter_api_token)

        fragment =
            if (arguments?.getBoolean("PARAM_IS_INTERNAL_VERSION") == true) {
                VersionsBrowserFragment().also {
                    UtcDates.P2(
                        it,
                        "PARAM_APP_OWNER" to appOwner,
                        "PARAM_APP_NAME" to appName,
                        "PARAM_TOKEN" to token,
                        "PARAM_SCREEN_TYPE" to "TV"
                    )
                }
            } else {
                Fragment()
            }

        childFragmentManager.beginTransaction()
            .add(R.id.content_frame, fragment)
            .runOnCommit {
                fragment.view?.requestFocus()
            }
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
