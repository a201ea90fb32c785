/*
 * Wraps a value in a Single. The Single emits the value unchanged, or fails with
 * AccountBlockedException when the settings mark the account blocked and carry a block screen.
 */
package ru.rt.video.app.profile.interactors

import io.reactivex.Single

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.exception.AccountBlockedException
import ru.rt.video.app.networkdata.data.AccountSettings
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor

class BlockedAccountInteractor(@JvmField val remoteApi: IRemoteApi): IBlockedAccountInteractor {

    override fun <T> filterBlockedAccount(toSingle: T, accountSettings: AccountSettings?): Single<T> {
        // With null settings, blockingGet holds the calling thread until the request ends. A
        // failed request throws here, not through the returned Single.
        val settings = accountSettings ?: remoteApi.getAccountSettings().blockingGet()
        // A blocked flag with a null blockScreen still passes through Single.just. A null
        // isAccountBlocked counts as not blocked.
        return if (settings.isAccountBlocked == true && settings.blockScreen != null) {
            Single.error(AccountBlockedException(settings.blockScreen!!))
        } else Single.just(toSingle)
    }
}
