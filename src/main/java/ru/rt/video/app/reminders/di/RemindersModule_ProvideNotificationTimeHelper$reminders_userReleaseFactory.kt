// Dagger factory (generated code kept in source form) for RemindersModule.provideNotificationTimeHelper.
package ru.rt.video.app.reminders.di

import dagger.internal.Preconditions
import javax.inject.Provider
import ru.rt.video.app.reminders.api.INotificationTimeHelper
import ru.rt.video.app.utils.IResourceResolver

/**
 * Provider that, on every get, asks resourceResolverProvider for a resolver and hands it to the
 * module method, so each call yields a new helper.
 */
class `RemindersModule_ProvideNotificationTimeHelper$reminders_userReleaseFactory`(
    val module: RemindersModule,
    val resourceResolverProvider: Provider<IResourceResolver>
) : Provider<INotificationTimeHelper> {
    override fun get(): INotificationTimeHelper {
        val helper = module.provideNotificationTimeHelper(resourceResolverProvider.get())
        // Throws NullPointerException with this message if the module method returns null;
        // otherwise the helper is returned unchanged.
        Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method")
        return helper
    }
}
