/*
 * Assembles a PaymentsInteractor from six provided dependencies. Each get() call resolves every
 * provider again and constructs a new interactor. Any sharing or scoping of instances is left to
 * whatever holds this factory. The interactor takes two separate network APIs: the payments API
 * and the remote bank API.
 */
package ru.rt.video.app.payment.api.di

import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import javax.inject.Provider
import ru.rt.video.app.payment.api.api.IPaymentsApi
import ru.rt.video.app.payment.api.api.IRemoteBankApi
import ru.rt.video.app.payment.api.interactors.PaymentsInteractor
import ru.rt.video.app.push.api.IResponseNotificationManager
import ru.rt.video.app.utils.AppInfoHelper
import ru.rt.video.app.utils.IEventsBroadcastManager
import ru.rt.video.app.utils.IResourceResolver

class PaymentsApiModule_ProvidePaymentsInteractorFactory(
    val module: PaymentsApiModule,
    val resourceResolverProvider: Provider<IResourceResolver>,
    val paymentsApiProvider: Provider<IPaymentsApi>,
    val remoteBankApiProvider: Provider<IRemoteBankApi>,
    val responseNotificationManagerProvider: Provider<IResponseNotificationManager>,
    val eventsBroadcastManagerProvider: Provider<IEventsBroadcastManager>,
    val appInfoHelperProvider: Provider<AppInfoHelper>
) : Provider<IPaymentsInteractor> {

    override fun get(): IPaymentsInteractor {

        val resourceResolver = resourceResolverProvider.get()

        val paymentsApi = paymentsApiProvider.get()

        val remoteBankApi = remoteBankApiProvider.get()

        val notificationManager = responseNotificationManagerProvider.get()

        val eventsBroadcastManager = eventsBroadcastManagerProvider.get()

        val appInfoHelper = appInfoHelperProvider.get()

        // The arguments follow the constructor's order rather than the order the providers are
        // declared in, so appInfoHelper goes before eventsBroadcastManager. Keep the two lists in
        // step when either one changes.
        return PaymentsInteractor(
            resourceResolver,
            paymentsApi,
            remoteBankApi,
            notificationManager,
            appInfoHelper,
            eventsBroadcastManager
        )
    }
}
