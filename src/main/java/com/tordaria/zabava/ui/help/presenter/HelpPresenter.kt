/*
 * Drives the help screen. On first attach it builds label/value diagnostic rows, pushes them to
 * the view, then loads system info in the background to show the tech-support details. The loaded
 * SystemInfo is cached in systemInfo, so sendDiagnosticInfo reuses it or loads it itself if the
 * first load has not finished or has failed. Both subscriptions are tracked by the presenter so
 * they end with it. The outcome of a send is turned into a view message by two Consumer classes
 * that read viewState and resourceResolver back from this presenter.
 */
package com.tordaria.zabava.ui.help.presenter

import android.os.Build

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.tv.BuildConfig
import com.tordaria.zabava.ui.common.moxy.leanback.BaseMvpPresenter
import com.tordaria.zabava.ui.help.view.IHelpView
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.SupportInfoSender
import ru.rt.video.app.networkdata.data.DeviceType

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import moxy.InjectViewState

import ru.rt.video.app.SystemInfoLoader
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.AppParams
import ru.rt.video.app.networkdata.data.DiagnosticInfo
import ru.rt.video.app.networkdata.data.SystemInfo
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import ru.rt.video.vod.tv.R

@InjectViewState
class HelpPresenter(
    private val systemInfoLoader: SystemInfoLoader,
    private val loginInteractor: ILoginInteractor,
    private val schedulers: RxSchedulersAbs,
    val resourceResolver: IResourceResolver,
    private val corePreferences: CorePreferences,
    private val configProvider: IConfigProvider
) : BaseMvpPresenter<IHelpView>() {

    /**
     * Must be assigned before getScreenAnalytic is called, or lateinit throws.
     */
    lateinit var defaultScreenAnalytic: ScreenAnalytic
    override fun getScreenAnalytic(): ScreenAnalytic = defaultScreenAnalytic
    /**
     * Stays null until the load in onFirstViewAttach succeeds, and it is written only there.
     */
    @JvmField var systemInfo: SystemInfo? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Mutable because debug builds and test users get extra rows inserted at the front.
        val actions = mutableListOf(
            DiagnosticInfo(
                resourceResolver.getString(R.string.help_app_version),
                configProvider.getVersionName()
            ),
            DiagnosticInfo(
                resourceResolver.getString(R.string.help_app_authorization_status),
                corePreferences.isLoggedIn.getOrDefault(false)
                    .let { if (it) corePreferences.accountName.getOrDefault("") else resourceResolver.getString(R.string.help_none_authorization) }
            ),
            DiagnosticInfo(
                resourceResolver.getString(R.string.help_os_version),
                Build.VERSION.RELEASE
            ),
            DiagnosticInfo(
                resourceResolver.getString(R.string.help_connection_type),
                systemInfoLoader.getNetworkTypeName() ?: resourceResolver.getString(R.string.help_none_connection_type)
            ),
            DiagnosticInfo(
                resourceResolver.getString(R.string.help_uid),
                corePreferences.deviceUid.get()
            )
        )
        // Debug builds and test users get the technical details, placed at the top of the list
        if (BuildConfig.DEBUG || corePreferences.isTestUser.getOrDefault(false)) {
            // Inserting at index 0 keeps these six rows in their given order ahead of the five
            // general rows, giving eleven in all; deviceType!! throws if AppParams.deviceType is
            // unset.
            actions.addAll(0, listOf(
                DiagnosticInfo(
                    resourceResolver.getString(R.string.help_platform),
                    AppParams.platform
                ),
                DiagnosticInfo(
                    resourceResolver.getString(R.string.help_device_type),
                    AppParams.deviceType!!
                ),
                DiagnosticInfo(
                    resourceResolver.getString(R.string.help_build_time),
                    configProvider.getBuildDate()
                ),
                DiagnosticInfo(
                    resourceResolver.getString(R.string.help_git_sha),
                    configProvider.getCommitHash()
                ),
                DiagnosticInfo(
                    resourceResolver.getString(R.string.server_type),
                    UtcDates.M0(corePreferences, resourceResolver)
                ),
                DiagnosticInfo(
                    resourceResolver.getString(R.string.help_session_token),
                    corePreferences.sessionId.get()
                )
            ))
        }

        // The rows are shown before the network load starts, so the list does not wait on system
        // info.
        viewState.updateActions(actions)
        // doOnSuccess stores the result before the subscriber runs, so a later send can skip a
        // second load.
        val single: Single<SystemInfo> = systemInfoLoader.loadSystemInfo()
            .doOnSuccess { systemInfo = it }
        val disposable: Disposable = UtcDates.f1(single, schedulers)
            .subscribe(
                { viewState.showTechSupportInfo(it.techsupportInfo) },
                {
                    // On failure the support block is cleared with null and the load error text is
                    // reported.
                    viewState.showTechSupportInfo(null)
                    viewState.onError(it, resourceResolver.getString(R.string.help_get_system_info_error))
                }
            )
        // Added to the presenter's disposables so the load is cancelled along with the presenter.
        disposables.add(disposable)

    }

    /**
     * Built from this presenter's own dependencies; the support server is the discovery server that the preferences
     * name, as for the API, else R.string.supportServerName.
     */
    private val supportInfoSender by lazy {
        // The saved address is read on the first send rather than when the presenter is built, and
        // an empty one falls back to the resource name.
        SupportInfoSender(corePreferences.getSavedAddress().ifEmpty { resourceResolver.getString(R.string.supportServerName) }, corePreferences, configProvider)
    }

    /**
     * Sends the diagnostic rows to support (smarttvupload), with the system info loaded for this
     * screen, or loaded now if it has not arrived yet.
     */
    fun sendDiagnosticInfo() {
        // Uses the same authorization rule as the help rows, but recomputed at send time, so it
        // reflects a login made after attach.
        val isLoggedIn = corePreferences.isLoggedIn.getOrDefault(false)
        val authType = if (isLoggedIn) corePreferences.accountName.getOrDefault("") else resourceResolver.getString(R.string.help_none_authorization)
        val connectionType = systemInfoLoader.getNetworkTypeName() ?: resourceResolver.getString(R.string.help_none_connection_type)
        // A fresh load made here is not written back to systemInfo, so each send made before the
        // first load succeeds loads again.
        val info = systemInfo?.let { Single.just(it) } ?: systemInfoLoader.loadSystemInfo()
        val single = info.flatMap {
            // A null deviceUid is sent as an empty string; if deviceType!! or valueOf throws
            // inside flatMap, RxJava delivers it to the error consumer.
            supportInfoSender.sendDiagnosticInfo(
                it, connectionType, corePreferences.deviceUid.get().orEmpty(), configProvider.getVersionName(),
                authType, DeviceType.valueOf(AppParams.deviceType!!)
            )
        }
        // Success and failure each become a view message, and the subscription is tracked through
        // addDisposable.
        UtcDates.f1(single, schedulers)
            .subscribe(HelpPresenterSendDiagnosticInfoLambda1(this), HelpPresenterSendDiagnosticInfoLambda2(this))
            .let(::addDisposable)
    }
}
