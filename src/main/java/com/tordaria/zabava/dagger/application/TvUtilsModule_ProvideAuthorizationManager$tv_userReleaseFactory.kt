/*
 * Builds an AuthorizationManager from seven injected services. It reads nothing from the
 * TvUtilsModule it holds.
 */
package com.tordaria.zabava.dagger.application

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ErrorMessageResolver
import javax.inject.Provider
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class `TvUtilsModule_ProvideAuthorizationManager$tv_userReleaseFactory`(
  val `module`: TvUtilsModule,
  val mediaItemInteractorProvider: Provider<IMediaItemInteractor>,
  val tvInteractorProvider: Provider<ITvInteractor>,
  val rxSchedulersAbsProvider: Provider<RxSchedulersAbs>,
  val profileInteractorProvider: Provider<IProfileInteractor>,
  val resourceResolverProvider: Provider<IResourceResolver>,
  val errorMessageResolverProvider: Provider<ErrorMessageResolver>,
  val serviceInteractorProvider: Provider<IServiceInteractor>
) : Provider<AuthorizationManager> {
  /**
   * Each call fetches every dependency again and builds a new manager. Whether the services are
   * shared between managers depends on how the given providers scope their values.
   */
  override fun get(): AuthorizationManager {
    val mediaItemInteractor = mediaItemInteractorProvider.get()
    val tvInteractor = tvInteractorProvider.get()
    val rxSchedulersAbs = rxSchedulersAbsProvider.get()
    val profileInteractor = profileInteractorProvider.get()
    val resourceResolver = resourceResolverProvider.get()
    val errorMessageResolver = errorMessageResolverProvider.get()
    val serviceInteractor = serviceInteractorProvider.get()
    // The constructor takes resourceResolver before profileInteractor, the reverse of the order in
    // which they were fetched. Because both are passed by position, keep this order in step with
    // the AuthorizationManager signature.
    val manager = AuthorizationManager(mediaItemInteractor, tvInteractor, rxSchedulersAbs,
        resourceResolver, profileInteractor, errorMessageResolver, serviceInteractor)
    UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
    return manager
  }
}
