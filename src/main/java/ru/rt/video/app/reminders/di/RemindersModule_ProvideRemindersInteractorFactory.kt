// Dagger factory (generated code kept in source form) for RemindersModule.provideRemindersInteractor.
package ru.rt.video.app.reminders.di

import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.prefs.INetworkPrefs
import ru.rt.video.app.reminders.api.IRemindersInteractor

/**
 * Provider that, on every get, pulls a remote API and network prefs from their providers and
 * passes them to the module method, so each call builds a new interactor.
 */
class RemindersModule_ProvideRemindersInteractorFactory(
    val module: RemindersModule,
    val remoteApiProvider: Provider<IRemoteApi>,
    val networkPrefsProvider: Provider<INetworkPrefs>
) : Provider<IRemindersInteractor> {
    override fun get(): IRemindersInteractor {
        val interactor = module.provideRemindersInteractor(remoteApiProvider.get(), networkPrefsProvider.get())
        // Throws NullPointerException with this message if the module method returns null;
        // otherwise the interactor is returned unchanged.
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")
        return interactor
    }
}
