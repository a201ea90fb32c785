/*
 * A leanback guided step asks the user to confirm switching to one device. It shows that device's
 * name and icon and offers switch and cancel actions, and its arguments supply the device, login
 * and password. A click on switch passes the device uid and the credentials to the presenter. The
 * presenter then drives the screen through the view callbacks: showProgress swaps the actions for
 * a progress row, hideProgress rebuilds them, errors go to the router or a toast, and navigate
 * runs a block on the injected router.
 */
package com.tordaria.zabava.ui.devices.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedMessageGuidanceStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R
import javax.inject.Inject

class SwitchDeviceGuidedStepFragment : MvpGuidedStepFragment(), ISwitchDevicesView {

    /**
     * The three values are read lazily from the arguments under the ARG_ keys. A missing arguments
     * bundle throws on first access, and a missing or wrongly typed value fails its cast.
     */
    val deviceInfo: DeviceAction by lazy { arguments!!.getSerializable(ARG_DEVICE) as DeviceAction }
    private val login: String by lazy { arguments!!.getSerializable(ARG_LOGIN) as String }
    private val password: String by lazy { arguments!!.getSerializable(ARG_PASSWORD) as String }
    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: SwitchDevicePresenter

    /**
     * Moxy calls this to get the presenter. It returns the injected instance after setting its
     * default screen analytics to the management label with the device's terminal name, so
     * deviceInfo is read from the arguments at this point.
     */
    @ProvidePresenter
    fun providePresenter(): SwitchDevicePresenter {
        presenter.defaultScreenAnalytic =
            ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT, deviceInfo.terminalName)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that router and presenter are already set when
        // the base class asks for the presenter through providePresenter.
        UtcDates.n0(this).devicesListComponent(DevicesListModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateGuidanceStylist() = GuidedMessageGuidanceStylist()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(com.tordaria.zabava.tv.R.id.guidance_icon).apply {
            // Loads the device icon, falling back to the generic device icon
            UtcDates.t1(
                this, deviceInfo.deviceTypeIcon, 0, 0,
                requireContext().getDrawable(R.drawable.device_icon_generic), null, false, 0, false,
                false, false, null, null, emptyArray(), null, 12278
            )
            UtcDates.C1(this)
        }
    }

    /**
     * The block runs with the router as its receiver, so the presenter can call Router methods
     * without holding the router itself.
     */
    override fun navigate(block: (Router.() -> Unit)) {
        router.block()
    }

    /**
     * Only the terminal name is shown here: description and breadcrumb are empty and no drawable
     * is passed, because onViewCreated loads the icon into guidance_icon.
     */
    override fun onCreateGuidance(savedInstanceState: Bundle?) = GuidanceStylist.Guidance(deviceInfo.terminalName, "", "", null)

    override fun onCreateActionsStylist(): GuidedActionsStylist = CustomGuidedActionsStylist()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    /**
     * Rebuilt each time showActions runs, so the ids must stay the same ones onGuidedActionClicked
     * matches on.
     */
    private fun createActions() = listOf(
        GuidedAction.Builder(activity).id(SWITCH_DEVICE_ACTION_ID).title(R.string.switch_device).build(),
        GuidedAction.Builder(activity).id(SWITCH_DEVICE_ACTION_CANCEL).title(R.string.cancel).build()
    ).filterNotNull()

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Any other id, such as the progress row's, falls through both branches and does nothing.
        when (action.id) {
            SWITCH_DEVICE_ACTION_ID -> {
                presenter.switchDevice(deviceInfo.uid, login, password)
            }

            SWITCH_DEVICE_ACTION_CANCEL -> {
                presenter.onCancelClick()
            }
        }
    }

    override fun onProvideTheme(): Int = R.style.Theme_Tv_DefaultGuided

    override fun showProgress() {
        val progressAction = GuidedProgressIndicatorAction().apply {
            title = getString(R.string.switching)
        }
        // While the switch runs, the list holds only the progress row. Neither action can be
        // clicked again until hideProgress restores them.
        actions = listOf(progressAction)
    }

    override fun hideProgress() {
        actions = createActions()
    }

    override fun showError(errorMessage: String?) {
        router.showError(errorMessage)
    }

    override fun requestFocusOnActions() {
        // The safe calls make this a no-op once the view is gone or the root is not found.
        view?.findViewById<View>(R.id.action_fragment_root)?.requestFocus()
    }

    override fun showErrorToast(message: String?) {
        Toasty.Companion.makeText(requireContext(), message).show()
    }

    companion object {
        /**
         * createActions assigns these ids and onGuidedActionClicked matches on them, so both must
         * keep using the same constants.
         */
        private const val SWITCH_DEVICE_ACTION_ID = 1L
        private const val SWITCH_DEVICE_ACTION_CANCEL = 2L
        private const val ARG_DEVICE = "ARG_DEVICE"
        private const val ARG_LOGIN = "ARG_LOGIN"
        private const val ARG_PASSWORD = "ARG_PASSWORD"
    }
}
