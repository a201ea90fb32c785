/*
 * Provider that builds a FirebaseCloudMessagingInteractor from the remote API and push prefs its
 * two providers return, and hands that interactor back from get.
 */
package ru.rt.video.app.push.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.push.api.IPushPrefs
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.fcm.FirebaseCloudMessagingInteractor

class `PushModule_ProvideFirebaseInteractor$push_userReleaseFactory`(
    val module: PushModule,
    val remoteApiProvider: Provider<IRemoteApi>,
    val prefsProvider: Provider<IPushPrefs>
) : Provider<IFirebaseCloudMessagingInteractor> {

    /**
     * Nothing is cached: each call fetches both dependencies again and returns a new interactor.
     */
    override fun get(): IFirebaseCloudMessagingInteractor {
        val api = remoteApiProvider.get()
        val prefs = prefsProvider.get()
        val interactor = FirebaseCloudMessagingInteractor(api, prefs)
        // The interactor and a fixed message are passed to UtcDates.G before the same instance is
        // returned.
        UtcDates.G(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
