/*
 * Wires the pin code feature by hand from a PinModule and the host's IPinCodeDependencies. Two
 * providers read the remote API and pin prefs from the dependencies. A cached provider feeds them
 * into one PinInteractor. A second cached provider hands that same object out as IPinCodeEvents.
 * getPinInteractor and getPinCodeEvents return that shared instance, while getPinCodeHelper builds
 * a fresh PinCodeHelper around it on each call.
 */
package ru.rt.video.app.pincode.di

import com.google.android.material.datepicker.UtcDates
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.pincode.api.IPinCodeNavigator
import ru.rt.video.app.pincode.api.di.IPinCodeDependencies
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.pincode.api.interactor.IPinInteractor
import ru.rt.video.app.pincode.api.preferences.IPinPrefs
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.pincode.utils.PinCodeHelper
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.api.events.IPinCodeEvents
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.rx.RxSchedulersAbs

class DaggerPinCodeComponent(
    val pinModule: PinModule,
    val dependencies: IPinCodeDependencies
) : IPinCodeProvider {

    /**
     * Kotlin runs property initializers in declaration order, so these two providers must come
     * before the interactor provider that captures them, or it would capture null fields.
     */
    val remoteApiProvider: Provider<IRemoteApi> = GetRemoteApiProvider(dependencies)
    val pinPrefsProvider: Provider<IPinPrefs> = GetPinPrefsProvider(dependencies)
    /**
     * DoubleCheck.provider caches the first result, so every get on this provider returns the same
     * PinInteractor for the life of this component.
     */
    val pinInteractorProvider: Provider<IPinInteractor> =
        DoubleCheck.provider(PinModule_ProvidePinInteractorFactory(pinModule, remoteApiProvider, pinPrefsProvider))
    /**
     * Also cached. The factory inside it asks pinInteractorProvider, so the events object is the
     * same instance getPinInteractor returns.
     */
    val pinCodeEventsProvider: Provider<IPinCodeEvents> =
        DoubleCheck.provider(PinModule_ProvidePinCodeEventsFactory(pinModule, pinInteractorProvider))

    /**
     * Not cached: each call builds a new PinCodeHelper. Every helper wraps the single shared
     * interactor and reads the other collaborators from the dependencies again.
     */
    override fun getPinCodeHelper(): IPinCodeHelper {
        val profileInteractor: IProfileInteractor = dependencies.getProfileInteractor()
        UtcDates.G(profileInteractor, "Cannot return null from a non-@Nullable component method")
        val pinInteractor: IPinInteractor = pinInteractorProvider.get()
        val ageLimitsInteractor: IAgeLimitsInteractor = dependencies.getAgeLimitsInteractor()
        UtcDates.G(ageLimitsInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulers: RxSchedulersAbs = dependencies.getRxSchedulers()
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
        val pinCodeNavigator: IPinCodeNavigator = dependencies.getPinCodeNavigator()
        UtcDates.G(pinCodeNavigator, "Cannot return null from a non-@Nullable component method")
        val resourceResolver: IResourceResolver = dependencies.getResourceResolver()
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method")
        // This is read directly from the dependencies, not through pinPrefsProvider. That provider
        // is only used to build the interactor.
        val pinPrefs: IPinPrefs = dependencies.getPinPrefs()
        UtcDates.G(pinPrefs, "Cannot return null from a non-@Nullable component method")
        val profilePrefs: IProfilePrefs = dependencies.getProfilePrefs()
        UtcDates.G(profilePrefs, "Cannot return null from a non-@Nullable component method")
        val pinCodeHelper = PinCodeHelper(
            profileInteractor,
            pinInteractor,
            ageLimitsInteractor,
            rxSchedulers,
            pinCodeNavigator,
            resourceResolver,
            pinPrefs,
            profilePrefs
        )
        UtcDates.G(pinCodeHelper, "Cannot return null from a non-@Nullable @Provides method")
        return pinCodeHelper
    }

    override fun getPinCodeEvents(): IPinCodeEvents {
        return pinCodeEventsProvider.get()
    }

    override fun getPinInteractor(): IPinInteractor {
        return pinInteractorProvider.get()
    }

    /**
     * Calls the dependencies on every get. Only the cached interactor factory uses this provider,
     * so in practice it is called once per component.
     */
    class GetRemoteApiProvider(val dependencies: IPinCodeDependencies) :
        Provider<IRemoteApi> {
        override fun get(): IRemoteApi {
            val api = dependencies.getRemoteApi()
            UtcDates.G(api, "Cannot return null from a non-@Nullable component method")
            return api
        }
    }

    /**
     * Like GetRemoteApiProvider, this fetches anew on each get. Its one consumer is the cached
     * interactor factory.
     */
    class GetPinPrefsProvider(val dependencies: IPinCodeDependencies) :
        Provider<IPinPrefs> {
        override fun get(): IPinPrefs {
            val prefs = dependencies.getPinPrefs()
            UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method")
            return prefs
        }
    }
}
