/*
 * Builds a new BlockedAccountInteractor from the remote API on every get() call and exposes it as
 * IBlockedAccountInteractor.
 */
package ru.rt.video.app.profile.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor
import ru.rt.video.app.profile.interactors.BlockedAccountInteractor

class `ProfileModule_ProvideBlockedAccountInteractor$profile_userReleaseFactory`(
    val module: ProfileModule,
    val remoteApi: Provider<IRemoteApi>
) : Provider<IBlockedAccountInteractor> {
  override fun get(): IBlockedAccountInteractor {
    val api = remoteApi.get()
    val interactor = BlockedAccountInteractor(api)
    // The value UtcDates.G returns is ignored, and get() returns the locally built instance.
    UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
    return interactor
  }
}
