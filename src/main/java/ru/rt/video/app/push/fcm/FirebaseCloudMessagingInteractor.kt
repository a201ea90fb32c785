/*
 * Sends a newly received push token to the backend and stores it locally once the server answers
 * successfully. The request is skipped when no device id is saved yet or when the token equals the
 * last stored one.
 */
package ru.rt.video.app.push.fcm

import io.reactivex.schedulers.Schedulers

import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.networkdata.data.PushToken
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor

import timber.log.Timber

class FirebaseCloudMessagingInteractor(
    private val remoteApi: IRemoteApi,
    private val pushPrefs: IPushPrefs,
) : IFirebaseCloudMessagingInteractor {

    override fun onTokenReceived(token: String) {
        pushPrefs.clearPushMessage(token)
        val lastSyncedPushToken = pushPrefs.pushToken

        // Skipping when the token matches the stored one means a repeated token causes no network
        // call.
        if (pushPrefs.getDeviceId().isBlank() || lastSyncedPushToken == token) {
            Timber.d("send push token skipped: isSessionIdExists = ${!pushPrefs.getDeviceId().isBlank()}, newToken = $token, lastSyncedPushToken = $lastSyncedPushToken")
            return
        }

        remoteApi.pushFirebaseToken(PushToken(token = token))
            .subscribeOn(Schedulers.io())
            .filter { it.isSuccessful }
            .subscribe({
                pushPrefs.clearPushMessage("")
                // The token is saved only on success, so after a failed send the next call with
                // the same token tries again.
                pushPrefs.pushToken = token
                Timber.d("Push token refreshed: $token")
            }) { error ->
                Timber.e(error, "push token error ")
            }
    }
}
