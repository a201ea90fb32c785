/*
 * Sets the QA screen's initial selections from saved preferences and network settings by sending
 * radio button IDs to the view state. The platform selection is sent only on first attach. The
 * server and payments selections are sent on every attach because their commands are not replayed
 * to a new view.
 */
package com.tordaria.zabava.ui.qa.base.presenter

import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.qa.base.view.IQaView
import com.tordaria.zabava.utils.CorePreferences
import moxy.InjectViewState
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Platform
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.network.IQaNetworkHelper
import ru.rt.video.vod.tv.R

@InjectViewState
class QaPresenter(
    val cacheManager: CacheManager,
    val preferences: CorePreferences,
    val resourceResolver: IResourceResolver,
    val networkHelper: IQaNetworkHelper,
    val configProvider: IConfigProvider
) : BaseMvpPresenter<IQaView>() {

    /**
     * This screen reports no screen analytics.
     */
    override fun getScreenAnalytic(): ScreenAnalytic = ScreenAnalytic.Empty()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Case-insensitive match against the enum name: a saved "android" or "ANDROID" selects
        // R.id.android, and any other value selects R.id.aosp.
        val id = if (preferences.platformName.get().equals(Platform.ANDROID.name, ignoreCase = true)) {
            R.id.android
        } else {
            R.id.aosp
        }
        viewState.setPlatformViewsState(id)
    }

    override fun attachView(view: IQaView?) {
        super.attachView(view)
        // Maps by enum declaration order: 0 is demo, 1 preprod, 2 prod, and anything else custom.
        // Reordering that enum's constants changes which button is checked.
        viewState.setServerUrlSwitcherChecked(
            when (networkHelper.discoveryServerType.ordinal) {
                0 -> R.id.useDemoServer
                1 -> R.id.usePreprodServer
                2 -> R.id.useProdServer
                else -> R.id.useCustomServer
            },
            preferences.logHttpRequestBody.get()
        )
        // Ordinal 0 and any unknown ordinal both fall to the production payments button.
        viewState.setPaymentsUrlSwitcherChecked(
            when (networkHelper.paymentsServerType.ordinal) {
                1 -> R.id.useTestPaymentsServer
                2 -> R.id.useEmulatorPaymentsServer
                else -> R.id.useProdPaymentsServer
            }
        )
    }
}
