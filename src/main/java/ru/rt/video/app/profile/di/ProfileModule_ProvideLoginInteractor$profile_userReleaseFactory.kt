/*
 * Assembles a LoginInteractor from eleven dependencies: the remote API, profile prefs, the
 * session, menu-load, billing, reminders and profile interactors, two analytics managers, the
 * profile-update dispatcher and the Rx schedulers. get() resolves every provider in turn and then
 * passes the results by position to the constructor, so the locals and the constructor arguments
 * must stay aligned when either changes. A new LoginInteractor is made on each call. Its profile
 * interactor and dispatcher are the same types that the profile-interactor factory consumes and
 * produces.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher
import ru.rt.video.app.profile.interactors.auth.LoginInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `ProfileModule_ProvideLoginInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val profilePrefs: Provider<IProfilePrefs>,
    val sessionInteractor: Provider<ISessionInteractor>,
    val menuLoadInteractor: Provider<IMenuLoadInteractor>,
    val billingInteractor: Provider<IBillingInteractor>,
    val remindersInteractor: Provider<IRemindersInteractor>,
    val profileInteractor: Provider<IProfileInteractor>,
    val appsFlyerAnalyticManager: Provider<AppsFlyerAnalyticManager>,
    val analyticManager: Provider<AnalyticManager>,
    val profileUpdateDispatcher: Provider<IProfileUpdateDispatcher>,
    val rxSchedulersAbs: Provider<RxSchedulersAbs>
) : Provider<ILoginInteractor> {
  /**
   * Each dependency provider's get() runs once per call, in field order, before construction. If
   * any of them throws, no LoginInteractor is built.
   */
  override fun get(): ILoginInteractor {
    val api = remoteApi.get()
    val prefs = profilePrefs.get()
    val session = sessionInteractor.get()
    val menuLoad = menuLoadInteractor.get()
    val billing = billingInteractor.get()
    val reminders = remindersInteractor.get()
    val profile = profileInteractor.get()
    val appsFlyer = appsFlyerAnalyticManager.get()
    val analytic = analyticManager.get()
    val dispatcher = profileUpdateDispatcher.get()
    val schedulers = rxSchedulersAbs.get()
    // The arguments match the field order one to one, from api through analytic, and end with
    // dispatcher and then schedulers.
    val interactor = LoginInteractor(api, prefs, session, menuLoad, billing, reminders, profile, appsFlyer,
        analytic, dispatcher, schedulers)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
