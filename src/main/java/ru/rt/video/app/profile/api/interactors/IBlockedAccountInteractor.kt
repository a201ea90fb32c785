/*
 * Takes a value of any type plus nullable account settings and returns a Single of that same type.
 */
package ru.rt.video.app.profile.api.interactors

import io.reactivex.Single

import ru.rt.video.app.networkdata.data.AccountSettings

interface IBlockedAccountInteractor {
    fun <T> filterBlockedAccount(source: T, accountSettings: AccountSettings?): Single<T>
}
