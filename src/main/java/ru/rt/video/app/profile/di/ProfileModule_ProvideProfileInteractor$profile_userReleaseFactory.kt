/*
 * Produces an IProfileInteractor by resolving seven providers (remote API, cache manager, profile
 * prefs, analytics manager, age-limits interactor, update dispatcher and schedulers) and
 * constructing a new ProfileInteractor on each get(). It takes the IAgeLimitsInteractor type that
 * the age-limits factory supplies. Its output type feeds the login factory and, through a cast,
 * the profile-events factory.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher
import ru.rt.video.app.profile.interactors.ProfileInteractor
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `ProfileModule_ProvideProfileInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>,
    val cacheManager: Provider<CacheManager>,
    val profilePrefs: Provider<IProfilePrefs>,
    val analyticManager: Provider<AnalyticManager>,
    val ageLimitsInteractor: Provider<IAgeLimitsInteractor>,
    val profileUpdateDispatcher: Provider<IProfileUpdateDispatcher>,
    val rxSchedulersAbs: Provider<RxSchedulersAbs>
) : Provider<IProfileInteractor> {
  override fun get(): IProfileInteractor {
    val api = remoteApi.get()
    val manager = cacheManager.get()
    val prefs = profilePrefs.get()
    val analytic = analyticManager.get()
    val ageLimits = ageLimitsInteractor.get()
    val dispatcher = profileUpdateDispatcher.get()
    val schedulers = rxSchedulersAbs.get()
    // The argument order equals the field order. If this result is what the profile-events factory
    // receives, that factory's downcast relies on this exact concrete class.
    val interactor = ProfileInteractor(api, manager, prefs, analytic, ageLimits, dispatcher, schedulers)
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
