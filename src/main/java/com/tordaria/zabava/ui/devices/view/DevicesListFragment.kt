/*
 * Leanback TV screen that shows the user's devices as one horizontal row. Depending on the
 * ARG_SWITCH_DEVICE argument, clicking a device either switches to it, using the login and
 * password from the arguments, or deletes it. Dagger injects the presenter, router, row presenter
 * and click listener in onCreate, and Moxy reuses that same presenter. The presenter then drives
 * the screen through the IDevicesListView callbacks. onViewCreated must run before showDevices or
 * notifyItemDeleted, because devicesAdapter is a lateinit field that it creates.
 */
package com.tordaria.zabava.ui.devices.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.TitleViewWithSubtitleAdapter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDetailsFragment
import com.tordaria.zabava.ui.devices.DeviceAction
import com.tordaria.zabava.ui.devices.DeviceActionPresenter
import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter
import com.tordaria.zabava.utils.Router

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.rt.video.app.analytic.events.AnalyticScreenLabelTypes
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.toasty.Toasty
import ru.rt.video.vod.tv.R

class DevicesListFragment : MvpDetailsFragment(), IDevicesListView, BackButtonPressedListener {

    @Inject
    lateinit var router: Router

    @Inject
    @InjectPresenter
    lateinit var presenter: DevicesListPresenter

    @Inject
    lateinit var deviceActionPresenter: DeviceActionPresenter

    lateinit var devicesAdapter: ArrayObjectAdapter

    @Inject
    lateinit var itemClickListener: ItemViewClickedListener

    val progressBar: View by lazy {
        UtcDates.h(this, R.layout.filter_loading_view)
    }

    /**
     * Read lazily from the arguments; a missing bundle throws, while a missing flag means plain
     * list mode.
     */
    private val switchDeviceFlag: Boolean by lazy {
        arguments!!.getBoolean("ARG_SWITCH_DEVICE", false)
    }

    /**
     * Read only on the first click in switch mode, so these keys need to be present only in that
     * mode.
     */
    private val login: String by lazy {
        arguments!!.getSerializable("ARG_LOGIN") as String
    }

    private val password: String by lazy {
        arguments!!.getSerializable("ARG_PASSWORD") as String
    }

    private val isSwitchDevice
        get() = switchDeviceFlag

    fun getScreenTitle(): String = when (isSwitchDevice) {
        true -> getString(R.string.switch_devices)
        false -> getString(R.string.my_devices)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because the presenter binder reads the lateinit
        // presenter field, which throws while unset.
        UtcDates.n0(this)
            .devicesListComponent(DevicesListModule())
            .inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onInflateTitleView(inflater: LayoutInflater, parent: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.browse_title_with_subtitle, parent, false)
        return view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        installTitleView(inflater, container, savedInstanceState)
        return view
    }

    override fun onDestroyView() {
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun releaseDetailsBackground() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isSwitchDevice) {
            // In switch mode the rows are pushed down by devices_list_padding_top.
            view.findViewById<FrameLayout>(R.id.details_rows_dock)!!
                .setPadding(0, resources.getDimension(R.dimen.devices_list_padding_top).toInt(), 0, 0)
        }
        progressBarManager.apply {
            // The bar appears only if progress is still on after 100 ms, so short loads don't
            // flash it.
            initialDelay = 100
            setProgressBarView(progressBar)
        }
        // One header-less ListRow holds every device card, and devicesAdapter keeps that row's
        // adapter for later updates.
        val rowsAdapter = ArrayObjectAdapter(CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, true))
        val rowAdapter = ArrayObjectAdapter(deviceActionPresenter)
        rowsAdapter.apply {
            add(ListRow(null, rowAdapter))
        }
        devicesAdapter = rowAdapter
        setAdapter(rowsAdapter)
        // Returns true only for DeviceAction items, after passing them to the switch or delete
        // handler; any other item returns false.
        itemClickListener.itemClickFilter = itemClickFilter@{ item ->
            var isClick = false
            if (item !is DeviceAction) return@itemClickFilter isClick
            if (isSwitchDevice) {
                presenter.onSwitchDeviceClick(item, login, password)
            } else {
                presenter.onDeleteDeviceClick(item)
            }
            isClick = true
            isClick
        }
        setOnItemViewClickedListener(itemClickListener)
    }

    override fun showDevices(devices: List<DeviceAction>) {
        // The whole row is replaced, so an empty list leaves it empty.
        devicesAdapter.clear()
        devicesAdapter.addAll(0, devices)
    }

    override fun showInfo(maxDevicesLimit: Int) {
        // The limit subtitle is set only if the title view adapter is a
        // TitleViewWithSubtitleAdapter; otherwise just the title changes.
        title = getScreenTitle()

        (titleViewAdapter as? TitleViewWithSubtitleAdapter)?.run {
            setSubtitle(getString(R.string.devices_max_limit, maxDevicesLimit))
        }
    }

    override fun notifyItemDeleted(deviceUid: String) {
        val itemsCount = devicesAdapter.size()
        // Removes only the first matching card and returns at once, so the loop never reads past
        // the shrunk adapter: for uids a, b, c and deviceUid b, index 1 goes and c is never
        // checked. An unknown uid changes nothing.
        for (index in 0 until itemsCount) {
            val item = devicesAdapter.get(index)
            val deviceAction = item as? DeviceAction ?: continue
            if (deviceAction.uid == deviceUid) {
                devicesAdapter.remove(item)
                return
            }
        }
    }

    override fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    @ProvidePresenter
    fun provideDevicesListPresenter(): DevicesListPresenter {
        presenter.defaultScreenAnalytic = ScreenAnalytic.Data(AnalyticScreenLabelTypes.MANAGEMENT,
            getScreenTitle(),
            "user/devices")
        return presenter
    }

    override fun navigate(lambda: (Router) -> Unit) {
        lambda(router)
    }

    override fun showProgress() {
        progressBarManager.show()
    }

    override fun hideProgress() {
        progressBarManager.hide()
    }

    override fun onBackPressed(): Boolean {
        // In switch mode back is always consumed: an open guided step is popped, otherwise the
        // presenter logs out to a new session. In list mode false leaves back to default handling.
        var interceptBackPress = false
        if (isSwitchDevice) {
            if (requireFragmentManager().findFragmentById(R.id.guided_step_container) != null) {
                requireFragmentManager().popBackStack()
            } else {
                presenter.logoutToNewSession(UtcDates.f1(presenter.loginInteractor.loadAutoLogin(), presenter.rxSchedulers))
            }
            interceptBackPress = true
        }
        return interceptBackPress
    }
}
