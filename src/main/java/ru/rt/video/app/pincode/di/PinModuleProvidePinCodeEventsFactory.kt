/*
 * Supplies IPinCodeEvents by returning whatever object the interactor provider yields. Inside the
 * component, that is the cached PinInteractor.
 */
package ru.rt.video.app.pincode.di

import com.google.android.material.datepicker.UtcDates
import javax.inject.Provider
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.push.api.events.IPinCodeEvents

class PinModule_ProvidePinCodeEventsFactory(
    val pinModule: PinModule,
    val pinInteractorProvider: Provider<IPinInteractor>
) : Provider<IPinCodeEvents> {
    /**
     * No new object is made here, so event listeners and interactor users work on one instance.
     */
    override fun get(): IPinCodeEvents {
        // The pin interactor itself serves as the pin code events source
        val pinInteractor = pinInteractorProvider.get()
        UtcDates.G(pinInteractor, "Cannot return null from a non-@Nullable @Provides method")
        return pinInteractor
    }
}
