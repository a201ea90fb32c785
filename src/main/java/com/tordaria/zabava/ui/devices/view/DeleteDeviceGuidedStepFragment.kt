/*
 * Shows a leanback guided-step screen that asks the user to confirm removing one device, read from
 * the serializable "ARG_DEVICE" argument. A click on the remove action sends the device uid and a
 * pin-code verification observable to the presenter, and a click on cancel is handed to the
 * presenter too. The presenter drives the screen through the view callbacks: showProgress replaces
 * both buttons with one progress row, hideProgress rebuilds them, navigate runs a lambda on the
 * router and showError shows a toast. Views found by id are cached in viewCache until
 * onDestroyView clears it.
 */
package com.tordaria.zabava.ui.devices.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.ui.common.guided.CustomGuidedActionsStylist
import com.tordaria.zabava.ui.common.guided.GuidedProgressIndicatorAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class DeleteDeviceGuidedStepFragment : MvpGuidedStepFragment(), IDeleteDeviceView {

    @InjectPresenter
    lateinit var presenter: DeleteDevicesPresenter

    /**
     * Lateinit: reading either field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var router: Router
    lateinit var pinCodeHelper: IPinCodeHelper

    /**
     * Evaluated on first access; it throws a NullPointerException without arguments and a
     * ClassCastException if the value is not a DeviceAction.
     */
    val deviceInfo by lazy { arguments!!.getSerializable("ARG_DEVICE") as DeviceAction }

    override fun onCreate(savedInstanceState: Bundle?) {
        (UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl)
            .devicesListComponent(DevicesListModule())
            .inject(this)
        // Injection comes first so that the lateinit presenter is set before the binder's
        // providePresenter reads it.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view, so keeping them would hand stale views to a
        // recreated one.
        destroyViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the device icon, with the generic device icon as placeholder
        UtcDates.t1(
            findCachedView(com.tordaria.zabava.tv.R.id.guidance_icon) as ImageView,
            deviceInfo.deviceTypeIcon,
            0,
            0,
            requireContext().getDrawable(R.drawable.device_icon_generic),
            null,
            false,
            0,
            false,
            false,
            false,
            null,
            null,
            emptyArray(),
            null,
            12278
        )
        UtcDates.C1(findCachedView(com.tordaria.zabava.tv.R.id.guidance_icon) as ImageView)
    }

    override fun onProvideTheme() = R.style.Theme_Tv_DefaultGuided

    override fun onCreateGuidance(savedInstanceState: Bundle?): GuidanceStylist.Guidance {
        // The terminal name is the title, with an empty description and breadcrumb and no icon
        // drawable; the icon is loaded in onViewCreated.
        return GuidanceStylist.Guidance(deviceInfo.terminalName, "", "", null)
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId() = R.layout.guidance_delete_device_layout
        }
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions.addAll(createActions())
    }

    override fun onCreateActionsStylist() = CustomGuidedActionsStylist()

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Ids as set in createActions: 1 - remove, 2 - cancel
        when {
            // Any other id, such as a click on the progress row, does nothing.
            action.id == 1L -> presenter.removeDevice(deviceInfo.uid, pinCodeHelper.verifyPinCodeIfNeedObservable())
            action.id == 2L -> presenter.onCancelClick()
        }
    }

    override fun navigate(lambda: Router.() -> Unit) {
        router.lambda()
    }

    override fun showError(message: String) {
        Toasty.makeText(requireContext(), message).show()
    }

    override fun hideProgress() {
        // Fresh action instances replace the progress row.
        actions = createActions()
    }

    override fun showProgress() {
        // While this row is shown there is no remove or cancel action to click.
        actions = listOf(GuidedProgressIndicatorAction().apply { label1 = getString(R.string.deleting) })
    }

    /**
     * Ids 1 and 2 must match the checks in onGuidedActionClicked.
     */
    fun createActions() =
        listOf(
            GuidedAction.Builder(activity)
                .id(1L)
                .title(R.string.my_devices_remove).build(),
            GuidedAction.Builder(activity)
                .id(2L)
                .title(R.string.cancel).build()
        )

    /**
     * Stays null until the first lookup.
     */
    var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A lookup that returns null is stored as null, so a later call searches again; if the
        // fragment has no view, the method returns null and caches nothing.
        var view = viewCache!![viewId]
        if (view == null) {
            val rootView = this@DeleteDeviceGuidedStepFragment.view ?: return null
            view = rootView.findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }

    /** Clears the cached views so that they aren't kept in memory. */
    override fun destroyViews() {
        viewCache?.clear()
    }
}
