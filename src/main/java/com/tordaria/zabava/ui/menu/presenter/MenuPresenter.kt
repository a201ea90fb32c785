/*
 * Drives the main menu screen of an MVP view. When the view first attaches, it gathers device,
 * network and Wi-Fi facts into one system-boot analytics event, then loads the menu and pushes a
 * filtered list to the view. The filtered list is kept in menuItems, which openTarget and
 * selectMenuItem later search to turn a navigation target into a selected menu position. A target
 * stored in pendingTarget before the menu arrives is opened once loading succeeds, and it takes
 * priority over the menu id returned with the items. Load failures show an error screen whose
 * retry button restarts the app.
 */
package com.tordaria.zabava.ui.menu.presenter

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorViewEventsDispatcher
import com.tordaria.zabava.ui.menu.view.IMenuView
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.CorePreferences
import java.net.Inet6Address
import java.net.NetworkInterface
import moxy.InjectViewState
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.analytic.helpers.sqm.CpuInfo
import ru.rt.video.app.analytic.helpers.sqm.HwInfo
import ru.rt.video.app.analytic.helpers.sqm.NetworkInterfaces
import ru.rt.video.app.analytic.helpers.sqm.SystemBootAnalyticData
import ru.rt.video.app.analytic.helpers.sqm.WifiInfo
import ru.rt.video.app.analytic.utils.SQMAnalyticHelper
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.MenuItem
import ru.rt.video.app.networkdata.data.mediaview.Target
import ru.rt.video.app.networkdata.data.mediaview.TargetLink
import ru.rt.video.app.networkdata.data.mediaview.TargetMediaView
import ru.rt.video.app.networkdata.data.mediaview.TargetScreen
import ru.rt.video.app.networkdata.data.mediaview.TargetScreenName
import ru.rt.video.app.networkdata.data.mediaview.TargetTv
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import timber.log.Timber

@InjectViewState
class MenuPresenter(
    private val menuLoadInteractor: IMenuLoadInteractor,
    private val corePreferences: CorePreferences,
    private val rxSchedulers: RxSchedulersAbs,
    private val authorizationManager: AuthorizationManager,
    private val analyticManager: AnalyticManager,
    private val sqmAnalyticHelper: SQMAnalyticHelper
) : BaseMvpPresenter<IMenuView>() {
    /**
     * Starts as an empty analytics object and is not reassigned anywhere in this class, so
     * getScreenAnalytic always returns that empty value.
     */
    private var screenAnalytic: ScreenAnalytic = ScreenAnalytic.Empty()
    override fun getScreenAnalytic() = screenAnalytic

    /**
     * Filled only by the menu load callback. Until that runs, openTarget finds no items and
     * returns false for every target except a SERVICES screen.
     */
    private val menuItems: MutableList<MenuItem> = ArrayList()
    /**
     * Read when the menu load succeeds and, if set, opened instead of the menu's default item.
     * Nothing in this class clears it.
     */
    var pendingTarget: Target<*>? = null
    /**
     * Matched by exact class, so a subclass of any of these target types is dropped from the menu.
     */
    private val supportedTargetClasses = listOf(
        TargetScreen::class,
        TargetMediaView::class,
        TargetTv::class
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val networkAddresses = sqmAnalyticHelper.getLocalAddress()
        // Up to API 25 the serial is read from the Build.SERIAL field. Newer levels call
        // getSerial, which needs READ_PHONE_STATE, and send null when that permission is missing.
        val serial = if (Build.VERSION.SDK_INT <= 25) {
            Build.SERIAL
        } else if (ContextCompat.checkSelfPermission(
                sqmAnalyticHelper.context,
                "android.permission.READ_PHONE_STATE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Build.getSerial()
        } else {
            null
        }
        val activeNetworkInfo = sqmAnalyticHelper.connectivityManager.activeNetworkInfo
        val connectionState =
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) "enabled" else "disabled"

        // first non-loopback IPv6 address of any network interface
        var ipv6Address: String? = null
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            search@ while (networkInterfaces.hasMoreElements()) {
                val inetAddresses = networkInterfaces.nextElement().inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet6Address) {
                        ipv6Address = inetAddress.hostAddress.toString()
                        break@search
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            ipv6Address = null
        }

        // The DHCP gateway is an Int, so this yields its decimal form rather than a dotted IPv4
        // string.
        val gateway = sqmAnalyticHelper.wifiManager.dhcpInfo.gateway.toString()
        val networkInterfaces = NetworkInterfaces(
            networkAddresses.second,
            connectionState,
            networkAddresses.first,
            ipv6Address,
            gateway
        )
        // The SSID is read only with fine-location permission and is sent as null without it,
        // while the frequency below is read either way.
        val ssid = if (ContextCompat.checkSelfPermission(
                sqmAnalyticHelper.context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            sqmAnalyticHelper.wifiManager.connectionInfo.ssid
        } else {
            null
        }
        val frequency = sqmAnalyticHelper.wifiManager.connectionInfo.frequency
        val wifiInfo = WifiInfo(ssid, frequency)
        val hwInfo = HwInfo(Build.BRAND, Build.MODEL, AppParams.platform)
        val cpuInfo = CpuInfo(Runtime.getRuntime().availableProcessors())
        val osVersion = Build.VERSION.SDK_INT.toString()
        val appVersion = sqmAnalyticHelper.context.packageManager
            .getPackageInfo(sqmAnalyticHelper.context.packageName, 0).versionName
        val bootTime = sqmAnalyticHelper.bootTimeProvider.getBootTime()
        val systemBootAnalyticData = SystemBootAnalyticData(
            serial,
            networkInterfaces,
            wifiInfo,
            hwInfo,
            cpuInfo,
            osVersion,
            appVersion,
            bootTime
        )
        analyticManager.send(
            analyticManager.eventHelper.createSystemBootEvent(systemBootAnalyticData)
        )
        // On success, the destructured pair gives the items and the id of the item to select by
        // default. The list is rebuilt in place, so the same list object is passed to the view and
        // later searched by openTarget.
        addDisposable(UtcDates.f1(menuLoadInteractor.getMenu(), rxSchedulers)
            .subscribe({ (items, menuId) ->
                menuItems.clear()
                menuItems.addAll(items
                    .filter { menuItem -> menuItem.target::class in supportedTargetClasses }
                    .filter { menuItem -> !menuItem.isTargetScreen(TargetScreenName.MULTISCREEN) })

                // A null preference counts as disabled. The dev item is appended after filtering,
                // so the filters never remove it.
                if (BuildConfig.DEBUG || (corePreferences.isDeveloperModeEnabled.get() ?: false)) {
                    menuItems.add(
                        MenuItem(
                            77,
                            "settings",
                            "Dev settings",
                            TargetScreen(TargetLink.ScreenItem(TargetScreenName.DEV))
                        )
                    )
                }

                viewState.setupUi()
                viewState.setMenu(menuItems)
                val action = authorizationManager.pendingAction
                // Automatic selection happens only when the pending post-authorization action is
                // NONE or SHOW_MY_SCREEN.
                if (action == AuthorizationManager.ActionAfterAuthorization.NONE || action == AuthorizationManager.ActionAfterAuthorization.SHOW_MY_SCREEN) {
                    if (pendingTarget != null) {
                        openTarget(pendingTarget!!)
                    } else {
                        // Every item whose id equals menuId triggers selectMenuItem. That call
                        // selects the first item with an equal target, so if two items share a
                        // target, the earlier one is selected.
                        for (menuItem in menuItems) {
                            if (menuItem.id == menuId) {
                                selectMenuItem(menuItems, menuItem.target)
                            }
                        }
                    }
                }
            },
                { throwable ->
                    Timber.e(throwable)
                    viewState.showErrorFragment()
                })
        )

        // Retrying from the error view restarts the whole app instead of reloading the menu.
        addDisposable(ErrorViewEventsDispatcher.setRetryButtonClickedListener {
            viewState.restartApp()
        })
    }

    /**
     * Returns whether the target was handled. A SERVICES screen always navigates to the service
     * list and returns true. Any other screen target selects the first menu item whose target item
     * is a ScreenItem with the same screen name. Non-screen targets fall back to the equality
     * match in selectMenuItem.
     */
    fun openTarget(target: Target<*>): Boolean {
        return if (target is TargetScreen) {
            val screenName = target.link.screenName

            if (screenName == TargetScreenName.SERVICES) {
                viewState.navigate { it.openServiceList() }
                return true
            }

            val index = menuItems.indexOfFirst {
                val item = it.target.item

                (item is TargetLink.ScreenItem)
                        && (item.screenName == screenName)
            }

            if (index > -1) {
                viewState.setSelectedPosition(index)
            }

            index > -1
        } else {
            selectMenuItem(menuItems, target)
        }
    }

    fun selectMenuItem(menuItems: List<MenuItem>, target: Target<*>): Boolean {
        // Searches the list passed in, which need not be the field, using the equals of the target
        // types. If nothing matches, it returns false and leaves the selection unchanged.
        val index = menuItems.indexOfFirst { it.target == target }

        if (index > -1) {
            viewState.setSelectedPosition(index)
        }

        return index > -1
    }

}
