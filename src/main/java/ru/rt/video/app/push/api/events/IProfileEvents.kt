/*
 * Exposes profile update and profile refresh as Completables to subscribe to.
 */
package ru.rt.video.app.push.api.events

import io.reactivex.Completable

interface IProfileEvents {
    fun getProfileUpdate(): Completable
    fun getProfileRefresh(): Completable
}
