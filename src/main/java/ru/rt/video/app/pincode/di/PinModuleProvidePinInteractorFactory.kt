/*
 * Builds a PinInteractor from the remote API and the pin prefs.
 */
package ru.rt.video.app.pincode.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.interactor.PinInteractor

class PinModule_ProvidePinInteractorFactory(
    val pinModule: PinModule,
    val remoteApiProvider: Provider<IRemoteApi>,
    val prefsProvider: Provider<IPinPrefs>
) : Provider<IPinInteractor> {
    /**
     * Every call fetches both inputs again and creates a new PinInteractor. A caller that needs
     * one instance must cache this provider, as the component does with DoubleCheck.
     */
    override fun get(): IPinInteractor {
        val api = remoteApiProvider.get()
        val prefs = prefsProvider.get()
        val pinInteractor = PinInteractor(api, prefs)
        UtcDates.G(pinInteractor, "Cannot return null from a non-@Nullable @Provides method")
        return pinInteractor
    }
}
