/*
 * Assembles a Router from nine providers, each read once per get(), and returns a newly
 * constructed Router every time. The providers are read in the order the factory declares them,
 * but their values go to the constructor in a different order.
 */
package com.tordaria.zabava.dagger.activity

import android.content.Context
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvPreferences
import javax.inject.Provider
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.push.api.IPushNotificationManager

class `ActivityModule_ProvideRouter$tv_userReleaseFactory`(
    @JvmField val module: ActivityModule,
    @JvmField val contextProvider: Provider<Context>,
    @JvmField val activityHolderProvider: Provider<ActivityHolder>,
    @JvmField val authorizationManagerProvider: Provider<AuthorizationManager>,
    @JvmField val loginInteractorProvider: Provider<ILoginInteractor>,
    @JvmField val tokenExpiredHelperProvider: Provider<TokenExpiredHelper>,
    @JvmField val countryNotSupportedInterceptorProvider: Provider<CountryNotSupportedInterceptor>,
    @JvmField val analyticManagerProvider: Provider<AnalyticManager>,
    @JvmField val pushNotificationManagerProvider: Provider<IPushNotificationManager>,
    @JvmField val tvPreferencesProvider: Provider<TvPreferences>
) : Provider<Router> {

    override fun get(): Router {
        val context = contextProvider.get()
        // Router receives the ActivityHolder, not the activity itself, so the activity it works
        // with is whichever one the holder currently points to.
        val activityHolder = activityHolderProvider.get()
        val authorizationManager = authorizationManagerProvider.get()
        val loginInteractor = loginInteractorProvider.get()
        val tokenExpiredHelper = tokenExpiredHelperProvider.get()
        val countryNotSupportedInterceptor = countryNotSupportedInterceptorProvider.get()
        val analyticManager = analyticManagerProvider.get()
        val pushNotificationManager = pushNotificationManagerProvider.get()
        val tvPreferences = tvPreferencesProvider.get()
        // The constructor takes analytics, push notifications and TV preferences before the
        // token-expired helper and the country interceptor, unlike the provider order above. When
        // adding an argument, match it by position against Router's signature.
        val router = Router(
            context,
            activityHolder,
            authorizationManager,
            loginInteractor,
            analyticManager,
            pushNotificationManager,
            tvPreferences,
            tokenExpiredHelper,
            countryNotSupportedInterceptor
        )
        UtcDates.G(router, "Cannot return null from a non-@Nullable @Provides method")
        return router
    }
}
