/*
 * Builds the TV application's object graph on top of Dagger's runtime helpers. A Builder collects
 * seventeen inputs, requires fourteen provider interfaces and constructs the application
 * component, whose init assigns forty-two provider fields. Each field either forwards to a getter
 * on one of the supplied provider interfaces on every get(), or wraps a module factory in
 * DoubleCheck so that one instance is kept per component. activityComponent then creates an
 * ActivityComponentImpl, which caches its own Router and other activity-level objects and injects
 * screens, building most presenters anew on each inject call. The nested sub-components hold no
 * providers of their own and reuse the activity component's cached objects and helper methods.
 */
package com.tordaria.zabava.dagger.application

import com.tordaria.zabava.ui.playback.karaoke.presenter.KaraokePlayerPresenter
import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import com.tordaria.zabava.ui.tvcard.presenter.TvChannelPresenter
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.activity.ActivityComponent
import com.tordaria.zabava.dagger.activity.ActivityHolder
import com.tordaria.zabava.dagger.activity.ActivityModule
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideActivity$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideActivityHolder$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideDeepLinkHandler$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideRouter$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.activity.`ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory`
import com.tordaria.zabava.dagger.authorization.AuthorizationComponent
import com.tordaria.zabava.dagger.authorization.AuthorizationModule
import com.tordaria.zabava.dagger.devices.DevicesListComponent
import com.tordaria.zabava.dagger.devices.DevicesListModule
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListComponent
import com.tordaria.zabava.dagger.mediapositions.MediaPositionsListModule
import com.tordaria.zabava.dagger.pin.PinComponent
import com.tordaria.zabava.dagger.pin.PinModule
import com.tordaria.zabava.dagger.profile.ProfileComponent
import com.tordaria.zabava.dagger.profile.ProfileModule
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule
import com.tordaria.zabava.dagger.search.TVSearchInteractorModule_ProvideSearchInteractor
import com.tordaria.zabava.dagger.service.ServiceComponent
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.dagger.tv.TvComponent
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.dagger.v2.ICoreComponentProvider
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider
import com.tordaria.zabava.dagger.v2.application.InteractorsModule
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideChannelPreviewInteractor
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.`InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory`
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideTimeSyncControllerFactory
import com.tordaria.zabava.dagger.v2.application.InteractorsModule_ProvideVodDictionariesInteractorFactory
import com.tordaria.zabava.interactors.channelpreview.ChannelPreviewInteractor
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor
import com.tordaria.zabava.interactors.content.ContentAvailabilityInteractor_Factory
import com.tordaria.zabava.interactors.content.IContentAvailabilityInteractor
import com.tordaria.zabava.interactors.devices.DevicesInteractor
import com.tordaria.zabava.interactors.dictionaries.VodDictionariesInteractor
import com.tordaria.zabava.interactors.multiscreen.MultiScreenInteractor
import com.tordaria.zabava.interactors.mycollection.MyCollectionInteractor
import com.tordaria.zabava.interactors.offer.OfferInteractor
import com.tordaria.zabava.interactors.payments.PurchaseHistoryInteractor
import com.tordaria.zabava.interactors.search.SearchInteractor
import com.tordaria.zabava.notifications.TvNotificationPopupFactory
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.receiver.UpdateAppReceiver
import com.tordaria.zabava.smartlock.SmartLockManager
import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.ItemViewClickedListener
import com.tordaria.zabava.ui.mediapositions.MediaPositionSender
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.EpgCardPresenter
import com.tordaria.zabava.ui.menu.view.MenuIconsCache
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.ui.service.details.helpers.TimeShiftServiceHelper
import com.tordaria.zabava.utils.AuthorizationManager
import com.tordaria.zabava.utils.ConnectionStatusObserver
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.DeepLinkHandler
import com.tordaria.zabava.utils.ErrorMessageResolver
import com.tordaria.zabava.utils.PopupManager
import com.tordaria.zabava.utils.Router
import com.tordaria.zabava.utils.TvPopupManager
import com.tordaria.zabava.utils.TvPreferences
import com.tordaria.zabava.utils.mediascope.IMediascopeTracker
import com.tordaria.zabava.utils.mediascope.MediascopeTracker
import com.tordaria.zabava.utils.timesync.TimeChangedReceiver
import com.tordaria.zabava.utils.timesync.TimeSyncController

import com.tordaria.zabava.interactors.splash.SplashInteractor
import com.tordaria.zabava.ui.MainActivity
import com.tordaria.zabava.ui.splash.presenter.SplashPresenter
import com.tordaria.zabava.ui.splash.view.SplashFragment
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions

import javax.inject.Provider

import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.analytic.AppLifecycleObserver
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager
import ru.rt.video.app.analytic.di.IAnalyticsProvider
import ru.rt.video.app.api.IRemoteApi
import ru.rt.video.app.api.interceptor.CountryNotSupportedInterceptor
import ru.rt.video.app.api.interceptor.TokenExpiredHelper
import ru.rt.video.app.billing.api.IBillingEventsManager
import ru.rt.video.app.billing.api.IBillingInteractor
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.billing.api.di.IBillingFeatureProvider
import ru.rt.video.app.blocking.di.IBlockingProvider
import ru.rt.video.app.di.INetworkProvider
import ru.rt.video.app.domain.api.di.IDomainProvider
import ru.rt.video.app.domain.api.mediaitem.IMediaItemInteractor
import ru.rt.video.app.domain.api.mediapositions.IMediaPositionInteractor
import ru.rt.video.app.domain.api.tv.ITvInteractor
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider
import ru.rt.video.app.payment.api.interactors.IPaymentsInteractor
import ru.rt.video.app.pincode.api.di.IPinCodeProvider
import ru.rt.video.app.pincode.api.utils.IPinCodeHelper
import ru.rt.video.app.profile.api.di.IProfileProvider
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor
import ru.rt.video.app.profile.api.interactors.IProfileInteractor
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor
import ru.rt.video.app.profile.api.preferences.IProfilePrefs
import ru.rt.video.app.push.PushNotificationReceiver
import ru.rt.video.app.push.api.IResponseNotificationManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.rt.video.app.push.api.IPushNotificationManager
import ru.rt.video.app.push.api.NotificationPopupFactory
import ru.rt.video.app.push.api.di.IPushProvider
import ru.rt.video.app.push.api.events.ISessionEvents
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor
import ru.rt.video.app.reminders.api.IRemindersInteractor
import ru.rt.video.app.reminders.api.di.IRemindersProvider
import ru.rt.video.app.utils.CacheManager
import ru.rt.video.app.utils.IConfigProvider
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.app.utils.MemoryPolicyHelper
import ru.rt.video.app.utils.di.IUtilsProvider
import ru.rt.video.app.utils.rx.RxSchedulersAbs
import com.tordaria.zabava.ui.accountsettings.change.presenter.promo.ActivatePromocodePresenter
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.developer.reminders.ReminderDevelopPresenter
import com.tordaria.zabava.ui.developer.reminders.RemindersDevelopFragment
import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragment
import com.tordaria.zabava.ui.epg.tvguide.presenter.EpgPresenter
import com.tordaria.zabava.ui.epg.tvguide.presenter.TvGuideChannelDemoPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.error.general.presenter.ErrorViewPresenter
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.help.presenter.HelpPresenter
import com.tordaria.zabava.ui.help.view.HelpFragment
import com.tordaria.zabava.ui.mediaitem.details.presenter.MediaItemDetailsPresenter
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import com.tordaria.zabava.ui.mediaitem.list.presenter.MediaItemListPresenter
import com.tordaria.zabava.ui.mediaitem.list.view.MediaItemListFragment
import com.tordaria.zabava.ui.mediaitem.seasons.presenter.SeasonsPresenter
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragment
import com.tordaria.zabava.ui.mediaview.presenter.MediaViewPresenter
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.mycollection.presenter.MyCollectionPresenter
import com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment
import com.tordaria.zabava.ui.otttv.presenter.ActivateOttTvPresenter
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvSuccessFragment
import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment
import com.tordaria.zabava.ui.purchase.billing.presenter.BillingConfirmPresenter
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment
import com.tordaria.zabava.ui.purchase.history.presenter.PurchaseHistoryPresenter
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment
import com.tordaria.zabava.ui.purchase.info.presenter.AccountInfoPresenter
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment
import com.tordaria.zabava.ui.purchase.paymentmethods.presenter.ChoicePaymentMethodsPresenter
import com.tordaria.zabava.ui.purchase.paymentmethods.view.ChoicePaymentMethodsFragment
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.PurchaseOptionsPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.view.PurchaseOptionsFragment
import com.tordaria.zabava.ui.purchase.refill.RefillActivity
import com.tordaria.zabava.ui.purchase.refill.presenter.RefillPresenter
import com.tordaria.zabava.ui.qa.base.presenter.QaPresenter
import com.tordaria.zabava.ui.qa.base.view.QaFragment
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationDialog
import com.tordaria.zabava.ui.salescreen.presenter.SaleScreenPresenter
import com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment
import com.tordaria.zabava.ui.settings.agreement.presenter.TermsPresenter
import com.tordaria.zabava.ui.settings.agreement.view.TermsFragment
import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.ui.tvcard.demo.presenter.TvChannelDemoPresenter
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepOnePresenter
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationSuccessFragment
import com.tordaria.zabava.ui.devices.DeviceActionPresenter
import com.tordaria.zabava.ui.devices.presenter.DevicesListPresenter
import com.tordaria.zabava.ui.devices.presenter.SwitchDevicePresenter
import com.tordaria.zabava.ui.devices.view.DevicesListFragment
import com.tordaria.zabava.ui.devices.view.SwitchDeviceGuidedStepFragment
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionListPresenter
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionListFragment
import com.tordaria.zabava.ui.profile.presenter.DeleteProfilePresenter
import com.tordaria.zabava.ui.profile.presenter.EditProfilePresenter
import com.tordaria.zabava.ui.profile.presenter.ProfilesListPresenter
import com.tordaria.zabava.ui.profile.view.DeleteProfileFragment
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeSelectVerificationFragment
import com.tordaria.zabava.ui.service.details.presenter.ServiceDetailsPresenter
import com.tordaria.zabava.ui.service.details.view.ServiceDetailsFragment
import com.tordaria.zabava.ui.devices.view.DeleteDeviceGuidedStepFragment
import com.tordaria.zabava.ui.devices.presenter.DeleteDevicesPresenter
import com.tordaria.zabava.ui.pin.view.PinFragment
import com.tordaria.zabava.ui.pin.presenter.PinPresenter
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment
import com.tordaria.zabava.ui.service.list.presenter.ServiceListPresenter
import com.tordaria.zabava.ui.service.transformer.quickbuy.view.TransformerQuickBuyFragment
import com.tordaria.zabava.ui.service.transformer.quickbuy.presenter.TransformerQuickBuyPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.view.EditTransformerFragment
import com.tordaria.zabava.ui.service.transformer.editcomponents.presenter.EditTransformerPresenter
import com.tordaria.zabava.ui.resetpincode.view.ResetPinCodeVerificationFragment
import com.tordaria.zabava.ui.resetpincode.presenter.ResetPinCodeVerificationPresenter
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragment
import com.tordaria.zabava.ui.authorization.presenter.AuthorizationStepTwoPresenter
import com.tordaria.zabava.ui.epg.tvguide.view.TvPreviewPlayerFragment
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.profile.presenter.NewProfilePresenter
import com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment
import com.tordaria.zabava.ui.profile.presenter.ProfileActionsPresenter
import com.tordaria.zabava.ui.mediapositions.view.MediaPositionActionsFragment
import com.tordaria.zabava.ui.mediapositions.presenter.MediaPositionActionsPresenter
import com.tordaria.zabava.ui.mediapositions.view.ClearHistoryFragment
import com.tordaria.zabava.ui.mediapositions.presenter.ClearHistoryPresenter
import com.tordaria.zabava.system.search.redirect.SearchRedirectFragment
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelSelectorPresenter
import com.tordaria.zabava.ui.tvcard.epgselect.view.EpgSelectorFragment
import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment
import com.tordaria.zabava.ui.purchase.info.presenter.PurchaseInfoPresenter
import com.tordaria.zabava.ui.settings.view.SettingsFragment
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter
import com.tordaria.zabava.ui.settings.SettingsActionPresenter
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment
import com.tordaria.zabava.ui.accountsettings.change.common.AccountSettingsChangePresenterFactory

/**
 * Application-level component. It keeps every constructor argument as a property except
 * searchModule, which is only handed to initialize, so nothing outside the init path can reach the
 * search module later. The three modules decide how cached objects are made. The fourteen provider
 * interfaces are read either through the lateinit provider fields below or directly, as in the
 * companion helpers and many inject methods.
 */
class DaggerTvAppComponent(
        val interactorsModule: InteractorsModule,
        searchModule: TVSearchInteractorModule,
        val tvUtilsModule: TvUtilsModule,
        val coreComponentProvider: ICoreComponentProvider,
        val androidComponent: IAndroidComponent,
        val utilitiesProvider: IUtilitiesProvider,
        val analyticsProvider: IAnalyticsProvider,
        val networkProvider: INetworkProvider,
        val domainProvider: IDomainProvider,
        val utilsProvider: IUtilsProvider,
        val remindersProvider: IRemindersProvider,
        val billingFeatureProvider: IBillingFeatureProvider,
        val pushProvider: IPushProvider,
        val pinCodeProvider: IPinCodeProvider,
        val profileProvider: IProfileProvider,
        val paymentsApiProvider: IPaymentsApiProvider,
        val blockingProvider: IBlockingProvider)
    : TvAppComponent {
    /**
     * Pass-through to networkProvider.remoteApi, read again on each get(). It is the common input
     * of the time-sync, search, VOD dictionary, content availability, devices, collection, channel
     * preview, purchase history and offer factories, so it must be assigned before any of them.
     */
    lateinit var ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider: Provider<IRemoteApi>
    /**
     * Pass-through to utilsProvider.rxSchedulers. Almost every presenter built in the activity
     * component takes the value this returns at construction time, and the time-sync,
     * authorization manager and reminder notification factories take the provider itself.
     */
    lateinit var ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider: Provider<RxSchedulersAbs>
    /**
     * DoubleCheck-wrapped, so one TimeSyncController exists per application component.
     * injectTimeChangedReceiver and the splash interactor's lazy argument both resolve to this
     * same instance.
     */
    lateinit var provideTimeSyncControllerProvider: Provider<TimeSyncController>
    /**
     * Cached connection status observer built by TvUtilsModule with no inputs. Here only
     * ErrorViewPresenter reads it, so all error screens of one application component observe the
     * same object.
     */
    lateinit var provideConnectionStatusObserverProvider: Provider<ConnectionStatusObserver>
    /**
     * Pass-through to utilsProvider.memoryPolicyHelper. In this component its only consumer is the
     * search interactor factory.
     */
    lateinit var ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelperProvider: Provider<MemoryPolicyHelper>
    /**
     * Pass-through to utilsProvider.cacheManager. It feeds the search interactor factory, the
     * activity-level MenuIconsCache factory and QaPresenter.
     */
    lateinit var ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider: Provider<CacheManager>
    /**
     * Cached search interactor, created on first get() from the remote API, memory policy and
     * cache manager providers.
     */
    lateinit var provideSearchInteractorProvider: Provider<SearchInteractor>
    /**
     * Pass-through to androidComponent.context. It feeds TvPreferences, the Router factory,
     * DeviceActionPresenter and SettingsActionPresenter.
     */
    lateinit var com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider: Provider<Context>
    /**
     * Pass-through to domainProvider.getMediaItemInteractor(). It feeds the authorization manager
     * factory and the media-item, purchase-info and VOD player injections.
     */
    lateinit var ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider: Provider<IMediaItemInteractor>
    /**
     * Pass-through to domainProvider.getTvInteractor(). It is used by the authorization manager
     * factory and by the EPG, channel, reminder and search-redirect screens.
     */
    lateinit var ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider: Provider<ITvInteractor>
    /**
     * Pass-through to profileProvider.getProfileInteractor(). It feeds the authorization manager
     * and the profile, PIN, EPG and channel presenters.
     */
    lateinit var ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider: Provider<IProfileInteractor>
    /**
     * Pass-through to utilitiesProvider.resourceResolver, read on each get(). Some methods instead
     * read utilitiesProvider.resourceResolver directly, for example getCardPresenterSelector and
     * provideSplashPresenter.
     */
    lateinit var com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider: Provider<IResourceResolver>
    /**
     * Pass-through to utilitiesProvider.errorMessageResolver. It is an input of the authorization
     * manager factory and of most presenters that report failures.
     */
    lateinit var com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider: Provider<ErrorMessageResolver>
    /**
     * Pass-through to profileProvider.getServiceInteractor(). It feeds the authorization manager,
     * the service screens and the channel-related presenters.
     */
    lateinit var ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider: Provider<IServiceInteractor>
    /**
     * DoubleCheck-wrapped, so one AuthorizationManager is shared by every activity component made
     * from this application component. Each activity's Router, MainActivity, MenuPresenter and the
     * authorization and switch-device presenters all receive this instance.
     */
    lateinit var provideAuthorizationManagerProvider: Provider<AuthorizationManager>
    /**
     * Pass-through to profileProvider.getLoginInteractor(). It feeds the Router factory and the
     * login, PIN reset, help, devices and account settings screens.
     */
    lateinit var ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider: Provider<ILoginInteractor>
    /**
     * Pass-through to networkProvider.tokenExpiredHelper. Its only consumer is the Router factory
     * of each activity component.
     */
    lateinit var ru_rt_video_app_di_INetworkProvider_provideTokenExpiredHelperProvider: Provider<TokenExpiredHelper>
    /**
     * Pass-through to networkProvider.countryNotSupportedInterceptor. Like the token helper, it is
     * handed only to the Router factory.
     */
    lateinit var ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptorProvider: Provider<CountryNotSupportedInterceptor>
    /**
     * Pass-through to analyticsProvider.getAnalyticManager(). Nearly every fragment inject calls
     * get() on it, and each call asks the analytics provider again.
     */
    lateinit var ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider: Provider<AnalyticManager>
    /**
     * Pass-through whose get() applies !! to pushProvider.pushNotificationManager. A null manager
     * therefore fails with NullPointerException at the moment a consumer calls get(), not when
     * this field is assigned.
     */
    lateinit var ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManagerProvider: Provider<IPushNotificationManager>
    /**
     * Cached TvPreferences built from the context provider. tvPreferences() and the Router factory
     * of every activity component share this instance.
     */
    lateinit var provideTvPreferencesProvider: Provider<TvPreferences>
    /**
     * Pass-through to utilitiesProvider.corePreferences. It feeds the reminder notification
     * factory, corePreferences() and many presenters and fragments.
     */
    lateinit var com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider: Provider<CorePreferences>
    /**
     * Pass-through to profileProvider.getSessionInteractor(). The splash interactor wraps it in a
     * lazy, and ActivateOttTvPresenter reads it directly.
     */
    lateinit var ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractorProvider: Provider<ISessionInteractor>
    /**
     * Pass-through to billingFeatureProvider.getBillingInteractor(). It is consumed only through
     * the splash interactor's lazy argument.
     */
    lateinit var ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractorProvider: Provider<IBillingInteractor>
    /**
     * Pass-through to remindersProvider.getRemindersInteractor(). It is used lazily by the splash
     * interactor and eagerly by the EPG, reminder developer and channel presenters.
     */
    lateinit var ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider: Provider<IRemindersInteractor>
    /**
     * Pass-through to analyticsProvider.getAppLifecycleObserver(). It is read only through the
     * splash lazy, while MainActivity calls the analytics provider directly.
     */
    lateinit var ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserverProvider: Provider<AppLifecycleObserver>
    /**
     * Pass-through to pushProvider.firebaseCloudMessagingInteractor with !!. Because the splash
     * interactor receives it inside a lazy, a null value fails only when start-up first resolves
     * it.
     */
    lateinit var ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractorProvider: Provider<IFirebaseCloudMessagingInteractor>
    /**
     * Cached VOD dictionaries interactor over the remote API. Only MediaItemListPresenter reads
     * it, and every list screen shares the one instance.
     */
    lateinit var provideVodDictionariesInteractorProvider: Provider<VodDictionariesInteractor>
    /**
     * Unscoped factory: each get() on it would construct a new ContentAvailabilityInteractor from
     * the remote API provider. It is not handed to consumers directly but serves as the input of
     * the cached field on the next line.
     */
    lateinit var contentAvailabilityInteractorProvider: Provider<ContentAvailabilityInteractor>
    /**
     * Cached content availability interactor, produced by the module method from the factory
     * above. TvChannelPresenter is its only reader here.
     */
    lateinit var provideContentAvailabilityInteractorProvider: Provider<IContentAvailabilityInteractor>
    /**
     * Cached devices interactor over the remote API. It is shared by the multi-screen factory and
     * by the devices list, delete device and switch device presenters.
     */
    lateinit var provideDevicesInteractorProvider: Provider<DevicesInteractor>
    /**
     * Pass-through to domainProvider.getMediaPositionInteractor(). It feeds the multi-screen
     * factory and the media-position, media-item and channel presenters.
     */
    lateinit var ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider: Provider<IMediaPositionInteractor>
    /**
     * Cached multi-screen interactor built from the cached devices interactor and the
     * media-position pass-through.
     */
    lateinit var provideMultiScreenInteractorProvider: Provider<MultiScreenInteractor>
    /**
     * Cached collection interactor over the remote API. EpgPresenter and MyCollectionPresenter
     * receive the same object.
     */
    lateinit var provideMyCollectionInteractorProvider: Provider<MyCollectionInteractor>
    /**
     * Cached channel preview interactor. TvGuideChannelDemoPresenter and TvChannelDemoPresenter
     * share it.
     */
    lateinit var provideChannelPreviewInteractorProvider: Provider<ChannelPreviewInteractor>
    /**
     * Cached purchase history interactor over the remote API. It is read only by
     * PurchaseHistoryPresenter.
     */
    lateinit var providePurchaseHistoryInteractorProvider: Provider<PurchaseHistoryInteractor>
    /**
     * Pass-through to billingFeatureProvider.getBillingManager(). It is exposed through the
     * activity component's billingManager().
     */
    lateinit var ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider: Provider<IBillingManager>
    /**
     * Pass-through to paymentsApiProvider.getPaymentsInteractor(). It is shared by the billing
     * confirm, purchase history, account info, payment method and refill presenters.
     */
    lateinit var ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider: Provider<IPaymentsInteractor>
    lateinit var ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManagerProvider: Provider<AppsFlyerAnalyticManager>
    /**
     * Pass-through to pinCodeProvider.getPinCodeHelper(). Several injections call get() twice,
     * once for the fragment and once for its presenter. They hold the same helper only if the
     * pin-code provider returns one.
     */
    lateinit var ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider: Provider<IPinCodeHelper>
    /**
     * Pass-through to billingFeatureProvider.getBillingEventsManager(). Billing-aware presenters
     * such as EPG, seasons, collection, sale screen and service screens read it, as does
     * AuthorizationActivity.
     */
    lateinit var ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider: Provider<IBillingEventsManager>
    /**
     * Cached offer interactor over the remote API. Its only reader is TermsPresenter.
     */
    lateinit var provideOfferInteractorProvider: Provider<OfferInteractor>

    /**
     * Runs after Kotlin has assigned the constructor's val properties, so initialize can read the
     * provider interfaces. Every lateinit provider field must be set here before any inject,
     * getter or activityComponent call, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    init {
        initialize(searchModule)
    }

    /**
     * Collects the component's inputs through fluent setters. Each setter returns the same
     * Builder, and a later call replaces an earlier value. Four setter names differ from the
     * component parameters they fill: networkComponent becomes networkProvider, domainComponent
     * becomes domainProvider, pushServiceProvider becomes pushProvider and
     * pinCodeComponentProvider becomes pinCodeProvider.
     */
    class Builder {
        /**
         * The three module fields, this one and the next two, are optional. For each one still
         * null, build substitutes a newly constructed module.
         */
        private var interactorsModule: InteractorsModule? = null
        private var tVSearchInteractorModule: TVSearchInteractorModule? = null
        private var tvUtilsModule: TvUtilsModule? = null
        /**
         * Required from here down to blockingProvider, fourteen fields in all. build refuses to
         * construct the component while any of them is null.
         */
        private var coreComponentProvider: ICoreComponentProvider? = null
        private var androidComponent: IAndroidComponent? = null
        private var utilitiesProvider: IUtilitiesProvider? = null
        private var analyticsProvider: IAnalyticsProvider? = null
        private var networkComponent: INetworkProvider? = null
        private var domainComponent: IDomainProvider? = null
        private var utilsProvider: IUtilsProvider? = null
        private var remindersProvider: IRemindersProvider? = null
        private var billingFeatureProvider: IBillingFeatureProvider? = null
        private var pushServiceProvider: IPushProvider? = null
        private var pinCodeComponentProvider: IPinCodeProvider? = null
        private var profileProvider: IProfileProvider? = null
        private var paymentsApiProvider: IPaymentsApiProvider? = null
        private var blockingProvider: IBlockingProvider? = null

        /**
         * Optional. Without this call build passes a new InteractorsModule(), which then drives
         * every cached interactor factory in initialize.
         */
        fun interactorsModule(interactorsModule: InteractorsModule): Builder {
            this.interactorsModule = interactorsModule
            return this
        }

        /**
         * Optional. The module only reaches initialize, where it produces the cached search
         * interactor.
         */
        fun tVSearchInteractorModule(tVSearchInteractorModule: TVSearchInteractorModule): Builder {
            this.tVSearchInteractorModule = tVSearchInteractorModule
            return this
        }

        /**
         * Optional. The module supplies the connection observer, authorization manager and
         * TvPreferences factories.
         */
        fun tvUtilsModule(tvUtilsModule: TvUtilsModule): Builder {
            this.tvUtilsModule = tvUtilsModule
            return this
        }

        fun coreComponentProvider(coreComponentProvider: ICoreComponentProvider): Builder {
            this.coreComponentProvider = coreComponentProvider
            return this
        }

        fun androidComponent(androidComponent: IAndroidComponent): Builder {
            this.androidComponent = androidComponent
            return this
        }

        fun utilitiesProvider(utilitiesProvider: IUtilitiesProvider): Builder {
            this.utilitiesProvider = utilitiesProvider
            return this
        }

        fun analyticsProvider(analyticsProvider: IAnalyticsProvider): Builder {
            this.analyticsProvider = analyticsProvider
            return this
        }

        /**
         * Stored under the name networkComponent but passed to the component's networkProvider
         * parameter. It is the source of the remote API and of the network helpers used by the
         * Router.
         */
        fun networkComponent(networkComponent: INetworkProvider): Builder {
            this.networkComponent = networkComponent
            return this
        }

        /**
         * Stored as domainComponent and passed as domainProvider. It supplies the media-item, TV,
         * media-position, favorites, karaoke and rating objects.
         */
        fun domainComponent(domainComponent: IDomainProvider): Builder {
            this.domainComponent = domainComponent
            return this
        }

        fun utilsProvider(utilsProvider: IUtilsProvider): Builder {
            this.utilsProvider = utilsProvider
            return this
        }

        fun remindersProvider(remindersProvider: IRemindersProvider): Builder {
            this.remindersProvider = remindersProvider
            return this
        }

        fun billingFeatureProvider(billingFeatureProvider: IBillingFeatureProvider): Builder {
            this.billingFeatureProvider = billingFeatureProvider
            return this
        }

        /**
         * Stored as pushServiceProvider and passed as pushProvider. Several consumers apply !! to
         * its nullable properties.
         */
        fun pushServiceProvider(pushServiceProvider: IPushProvider): Builder {
            this.pushServiceProvider = pushServiceProvider
            return this
        }

        /**
         * Stored as pinCodeComponentProvider and passed as pinCodeProvider. It supplies the PIN
         * code helper and the PIN interactor.
         */
        fun pinCodeComponentProvider(pinCodeComponentProvider: IPinCodeProvider): Builder {
            this.pinCodeComponentProvider = pinCodeComponentProvider
            return this
        }

        fun profileProvider(profileProvider: IProfileProvider): Builder {
            this.profileProvider = profileProvider
            return this
        }

        fun paymentsApiProvider(paymentsApiProvider: IPaymentsApiProvider): Builder {
            this.paymentsApiProvider = paymentsApiProvider
            return this
        }

        fun blockingProvider(blockingProvider: IBlockingProvider): Builder {
            this.blockingProvider = blockingProvider
            return this
        }

        /**
         * Checks the fourteen required values in declaration order, so the first missing one is
         * the one reported. Dagger's checkBuilderRequirement throws IllegalStateException naming
         * the missing type. The !! assertions below run only after every check has passed, so they
         * cannot fail. The caller receives the TvAppComponent interface rather than the concrete
         * class.
         */
        fun build(): TvAppComponent {
            Preconditions.checkBuilderRequirement(coreComponentProvider, ICoreComponentProvider::class.java)
            Preconditions.checkBuilderRequirement(androidComponent, IAndroidComponent::class.java)
            Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider::class.java)
            Preconditions.checkBuilderRequirement(analyticsProvider, IAnalyticsProvider::class.java)
            Preconditions.checkBuilderRequirement(networkComponent, INetworkProvider::class.java)
            Preconditions.checkBuilderRequirement(domainComponent, IDomainProvider::class.java)
            Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider::class.java)
            Preconditions.checkBuilderRequirement(remindersProvider, IRemindersProvider::class.java)
            Preconditions.checkBuilderRequirement(billingFeatureProvider, IBillingFeatureProvider::class.java)
            Preconditions.checkBuilderRequirement(pushServiceProvider, IPushProvider::class.java)
            Preconditions.checkBuilderRequirement(pinCodeComponentProvider, IPinCodeProvider::class.java)
            Preconditions.checkBuilderRequirement(profileProvider, IProfileProvider::class.java)
            Preconditions.checkBuilderRequirement(paymentsApiProvider, IPaymentsApiProvider::class.java)
            Preconditions.checkBuilderRequirement(blockingProvider, IBlockingProvider::class.java)
            // Arguments are positional and must match the constructor's parameter order. For
            // example, networkComponent is the eighth argument and lands in networkProvider, the
            // eighth parameter. Swapping two arguments of the same type would compile but wire the
            // wrong object.
            return DaggerTvAppComponent(
                    interactorsModule ?: InteractorsModule(),
                    tVSearchInteractorModule ?: TVSearchInteractorModule(),
                    tvUtilsModule ?: TvUtilsModule(),
                    coreComponentProvider!!,
                    androidComponent!!,
                    utilitiesProvider!!,
                    analyticsProvider!!,
                    networkComponent!!,
                    domainComponent!!,
                    utilsProvider!!,
                    remindersProvider!!,
                    billingFeatureProvider!!,
                    pushServiceProvider!!,
                    pinCodeComponentProvider!!,
                    profileProvider!!,
                    paymentsApiProvider!!,
                    blockingProvider!!)
        }
    }

    /**
     * Static helpers usable without an activity component. builder() is the entry point for
     * construction. The two card presenter factories take the application component explicitly
     * because they read its provider properties.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()

        /**
         * Reads the context from the component's androidComponent on each call and returns a new
         * ChannelCardPresenter. Nothing is cached, so two calls yield two distinct presenters.
         * This is why a fragment given both a selector and a channel card presenter holds two
         * separate ChannelCardPresenter objects.
         */
        @JvmStatic
        fun getChannelCardPresenter(component: DaggerTvAppComponent): ChannelCardPresenter {
            val context: Context = component.androidComponent.context
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
            val presenter = ChannelCardPresenter(context)
            UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
            return presenter
        }

        /**
         * Builds a new EpgCardPresenter on each call. It reads the context, TV interactor and
         * schedulers straight from the component's provider interfaces rather than through its
         * lateinit provider fields.
         */
        @JvmStatic
        fun getEpgCardPresenter(component: DaggerTvAppComponent): EpgCardPresenter {
            val context: Context = component.androidComponent.context
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
            // Calls domainProvider.getTvInteractor() directly. Whether this is the same interactor
            // that other screens get depends only on the domain provider.
            val interactor: ITvInteractor = component.domainProvider.getTvInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            val abs: RxSchedulersAbs = component.utilsProvider.rxSchedulers
            UtcDates.G(abs, "Cannot return null from a non-@Nullable component method")
            // Card extras (progress, viewed) come from the EPG's media position.
            val presenter = EpgCardPresenter(context, interactor, abs, EpgToExtrasMapper)
            UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method")
            return presenter
        }
    }

    /**
     * Gives the receiver the component's single cached TimeSyncController, the same instance the
     * splash start-up resolves through its lazy argument.
     */
    override fun injectTimeChangedReceiver(timeChangedReceiver: TimeChangedReceiver) {
        timeChangedReceiver.timeSyncController = provideTimeSyncControllerProvider.get()
    }

    /**
     * Reads core preferences and the config provider directly from the provider interfaces instead
     * of through the provider fields, and sets preferences before configProvider.
     */
    override fun injectUpdateAppReceiver(updateAppReceiver: UpdateAppReceiver) {
        val preferences: CorePreferences = utilitiesProvider.corePreferences
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable component method")
        updateAppReceiver.preferences = preferences
        val configProvider: IConfigProvider = coreComponentProvider.configProvider
        UtcDates.G(configProvider, "Cannot return null from a non-@Nullable component method")
        updateAppReceiver.configProvider = configProvider
    }

    /**
     * Each call creates a new ActivityComponentImpl with its own cached Router, ActivityHolder and
     * other activity-level objects. Two calls for the same activity would give two independent
     * Routers, while both still share the application-level cached objects such as the
     * AuthorizationManager.
     */
    override fun activityComponent(activityModule: ActivityModule): ActivityComponent {
        return ActivityComponentImpl(activityModule)
    }

    /**
     * Assigns every application-level provider field in dependency order. A factory captures the
     * provider objects passed to it, so each field it names must already be assigned, or reading
     * the lateinit throws. For example, the time-sync factory needs the remote API and schedulers
     * providers assigned on the two lines before it. searchModule arrives as a parameter because
     * the component keeps no field for it.
     */
    private fun initialize(searchModule: TVSearchInteractorModule) {
        // The pass-throughs for remote API and schedulers come first because most cached factories
        // below take one or both of them as inputs.
        ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider = ru_rt_video_app_di_INetworkProvider_provideRemoteApi(networkProvider)
        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider = ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbs(utilsProvider)
        // DoubleCheck delays the factory until the first get() and then returns that same
        // TimeSyncController for every later get().
        provideTimeSyncControllerProvider = DoubleCheck.provider(InteractorsModule_ProvideTimeSyncControllerFactory(interactorsModule,
                ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider, ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider))
        // TvUtilsModule factory with no upstream providers, so its position in this method is
        // free.
        provideConnectionStatusObserverProvider = DoubleCheck.provider(`TvUtilsModule_ProvideConnectionStatusObserver$tv_userReleaseFactory`(tvUtilsModule))
        ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelperProvider = ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelper(utilsProvider)
        ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider = ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManager(utilsProvider)
        // The only use of searchModule. The cached search interactor combines the remote API,
        // memory policy and cache manager providers assigned just above.
        provideSearchInteractorProvider = DoubleCheck.provider(TVSearchInteractorModule_ProvideSearchInteractor(searchModule,
                ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider, ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelperProvider,
                ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider))
        // Context provider assigned here, before its consumers: TvPreferences further down and
        // each activity component's Router.
        com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider = com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(androidComponent)
        ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider = ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractor(domainProvider)
        ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider = ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractor(domainProvider)
        ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider = ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractor(profileProvider)
        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(utilitiesProvider)
        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolver(utilitiesProvider)
        ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider = ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractor(profileProvider)
        // The authorization manager factory takes seven upstream providers: media item, TV,
        // schedulers, profile, resource resolver, error resolver and service. All of them are
        // assigned earlier in this method, an order the line depends on.
        provideAuthorizationManagerProvider = DoubleCheck.provider(`TvUtilsModule_ProvideAuthorizationManager$tv_userReleaseFactory`(tvUtilsModule, ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider,
                ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider,
                ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider,
                ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider,
                com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider,
                com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider,
                ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider))
        // The login, token, interceptor, analytics and push pass-throughs here are not inputs to
        // any factory in this method, but each activity component's Router factory reads them
        // later.
        ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider = ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractor(profileProvider)
        ru_rt_video_app_di_INetworkProvider_provideTokenExpiredHelperProvider = ru_rt_video_app_di_INetworkProvider_provideTokenExpiredHelper(networkProvider)
        ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptorProvider = ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptor(networkProvider)
        ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManager(analyticsProvider)
        ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManagerProvider = ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManager(pushProvider)
        // Cached TvPreferences built from the context provider assigned earlier in this method.
        provideTvPreferencesProvider = DoubleCheck.provider(`TvUtilsModule_ProvideTvPreferences$tv_userReleaseFactory`(tvUtilsModule, com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider))
        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferences(utilitiesProvider)
        ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractorProvider = ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractor(profileProvider)
        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractorProvider = ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractor(billingFeatureProvider)
        ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider = ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractor(remindersProvider)
        ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserverProvider = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserver(analyticsProvider)
        ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractorProvider = ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractor(pushProvider)
        // VOD dictionaries are cached over the remote API. Only MediaItemListPresenter asks for
        // them.
        provideVodDictionariesInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideVodDictionariesInteractorFactory(interactorsModule,
                ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
        // Unscoped factory: a get() on it builds a fresh ContentAvailabilityInteractor. The next
        // line feeds it to a DoubleCheck-wrapped module method, so consumers of the interface
        // field see one instance.
        contentAvailabilityInteractorProvider = ContentAvailabilityInteractor_Factory(ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider)
        provideContentAvailabilityInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvideContentAvailabilityInteractor$core_userReleaseFactory`(interactorsModule,
                contentAvailabilityInteractorProvider))
        // Devices must be assigned before multi-screen, which takes this provider as an input.
        provideDevicesInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvideDevicesInteractor$core_userReleaseFactory`(interactorsModule, ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
        ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider = ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractor(domainProvider)
        // The multi-screen interactor combines the cached devices provider with the media-position
        // pass-through assigned on the line before. Moving either assignment below this one would
        // make the lateinit read throw.
        provideMultiScreenInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvideMultiScreenInteractor$core_userReleaseFactory`(interactorsModule, provideDevicesInteractorProvider,
                ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider))
        provideMyCollectionInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvideMyCollectionInteractor$core_userReleaseFactory`(interactorsModule, ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
        provideChannelPreviewInteractorProvider = DoubleCheck.provider(InteractorsModule_ProvideChannelPreviewInteractor(interactorsModule, ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
        providePurchaseHistoryInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvidePurchaseHistoryInteractor$core_userReleaseFactory`(interactorsModule, ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
        // The billing manager, payments, pin-code and billing-events pass-throughs are not inputs
        // to any factory here. They are read only by activity-level code.
        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider = ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManager(billingFeatureProvider)
        ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider = ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractor(paymentsApiProvider)
        ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManagerProvider = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManager(analyticsProvider)
        ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelper(pinCodeProvider)
        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider = ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManager(billingFeatureProvider)
        // Last cached factory: the offer interactor over the remote API, read by TermsPresenter.
        provideOfferInteractorProvider = DoubleCheck.provider(`InteractorsModule_ProvideOfferInteractor$core_userReleaseFactory`(interactorsModule, ru_rt_video_app_di_INetworkProvider_provideRemoteApiProvider))
    }

    /**
     * Activity-level component created by activityComponent. As an inner class it reads the outer
     * component's provider fields and provider interfaces directly. Its DoubleCheck providers keep
     * one ActivityHolder, Router, FragmentActivity, SmartLockManager, ReminderNotificationManager
     * and MenuIconsCache per instance. Its inject methods assign fields on the target, and
     * presenters, click listeners and selectors are built anew on each call.
     */
    inner class ActivityComponentImpl(val activityModule: ActivityModule) : ActivityComponent {
        /**
         * Cached activity holder. The Router and reminder notification factories,
         * getCardPresenterSelector and provideNotificationPopupFactory all use this one instance.
         */
        lateinit var provideActivityHolderProvider: Provider<ActivityHolder>
        /**
         * One Router per activity component. getRouter, PopupManager, the click listener and most
         * inject methods read this same instance, so navigation from any injected screen goes
         * through it.
         */
        lateinit var routerProvider: Provider<Router>
        /**
         * Cached FragmentActivity from the module. Only the smart lock manager factory consumes
         * it.
         */
        lateinit var provideActivityProvider: Provider<FragmentActivity>
        /**
         * Cached smart lock manager. AuthorizationActivity and both authorization step presenters
         * built here share it.
         */
        lateinit var smartLockManagerProvider: Provider<SmartLockManager>
        /**
         * Cached reminder notification manager. It is returned by reminderNotificationManager()
         * and passed into each TvNotificationPopupFactory.
         */
        lateinit var provideReminderNotificationManagerProvider: Provider<ReminderNotificationManager>
        lateinit var deepLinkHandlerProvider: Provider<DeepLinkHandler>
        /**
         * Cached menu icons cache over the shared CacheManager. MenuFragment receives it.
         */
        lateinit var provideMenuIconsCacheProvider: Provider<MenuIconsCache>

        /**
         * Runs when this component is constructed. The outer component's init has already assigned
         * the application-level providers that initialize passes to factories here.
         */
        init {
            initialize(activityModule)
        }

        /**
         * Order inside: the activity holder before the Router and reminder factories, the activity
         * provider before the smart lock factory, and the Router before the deep-link handler,
         * because each factory captures its input fields when created.
         */
        private fun initialize(activityModule: ActivityModule) {
            provideActivityHolderProvider = DoubleCheck.provider(`ActivityModule_ProvideActivityHolder$tv_userReleaseFactory`(activityModule))
            // The Router factory combines this component's holder with eight application-level
            // providers: context, authorization manager, login, token-expired helper, country
            // interceptor, analytics, push notification manager and TvPreferences.
            routerProvider = DoubleCheck.provider(`ActivityModule_ProvideRouter$tv_userReleaseFactory`(activityModule,
                    com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider, provideActivityHolderProvider,
                    provideAuthorizationManagerProvider, ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider,
                    ru_rt_video_app_di_INetworkProvider_provideTokenExpiredHelperProvider, ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptorProvider,
                    ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider, ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManagerProvider,
                    provideTvPreferencesProvider))
            provideActivityProvider = DoubleCheck.provider(`ActivityModule_ProvideActivity$tv_userReleaseFactory`(activityModule))
            // The smart lock manager depends on the cached FragmentActivity, so both are tied to
            // this activity component.
            smartLockManagerProvider = DoubleCheck.provider(`ActivityModule_ProvideSmartLockManager$tv_userReleaseFactory`(activityModule,
                    provideActivityProvider))
            // The reminder notification manager uses the same cached holder as the Router, plus
            // the core preferences and schedulers pass-throughs.
            provideReminderNotificationManagerProvider = DoubleCheck.provider(`ActivityModule_ProvideReminderNotificationManager$tv_userReleaseFactory`(activityModule,
                    provideActivityHolderProvider, com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider,
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider))
            deepLinkHandlerProvider = DoubleCheck.provider(`ActivityModule_ProvideDeepLinkHandler$tv_userReleaseFactory`(activityModule, routerProvider))
            // The menu icons cache is built over the application-wide CacheManager pass-through
            // but is cached per activity component.
            provideMenuIconsCacheProvider = DoubleCheck.provider(`ActivityModule_ProvideMenuIconsCache$tv_userReleaseFactory`(activityModule, ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider))
        }

        /**
         * Returns a new selector on every call, built from the activity in the cached holder, a
         * freshly made ChannelCardPresenter and the resource resolver. A fragment that also
         * receives its own ChannelCardPresenter therefore holds a different instance from the one
         * inside its selector.
         */
        fun getCardPresenterSelector(): CardPresenterSelector {
            val holder: ActivityHolder = provideActivityHolderProvider.get()
            // Passes the outer application component explicitly, since the companion helper reads
            // that component's androidComponent rather than anything on this inner class.
            val presenter: ChannelCardPresenter = DaggerTvAppComponent.getChannelCardPresenter(this@DaggerTvAppComponent)
            val resolver: IResourceResolver = utilitiesProvider.resourceResolver
            UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method")
            // holder.activity is read now and passed in, so the selector keeps whichever activity
            // the holder has at injection time.
            val selector = CardPresenterSelector(holder.activity, presenter, resolver)
            UtcDates.G(selector, "Cannot return null from a non-@Nullable @Provides method")
            return selector
        }

        /**
         * A new SplashInteractor and SplashPresenter per call. The lazy dependencies wrap the
         * outer component's providers, so each is fetched only when a start-up step first needs it.
         */
        fun provideSplashPresenter(): SplashPresenter {
            // The non-lazy arguments, such as discoverServicesApi, the rating service, the profile
            // interactor, the API balancer, the preference objects and the blocked-account
            // interactor, are read from the provider interfaces immediately when the presenter is
            // built. The arguments are positional and must follow SplashInteractor's parameter
            // order. The TimeSyncController lazy wraps the DoubleCheck provider, so resolving it
            // yields the component-wide controller.
            val interactor = SplashInteractor(
                    networkProvider.discoverServicesApi,
                    utilitiesProvider.resourceResolver,
                    DoubleCheck.lazy<Provider<ISessionInteractor>, ISessionInteractor>(ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractorProvider),
                    DoubleCheck.lazy<Provider<IBillingInteractor>, IBillingInteractor>(ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractorProvider),
                    DoubleCheck.lazy<Provider<IRemindersInteractor>, IRemindersInteractor>(ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider),
                    DoubleCheck.lazy<Provider<AnalyticManager>, AnalyticManager>(ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider),
                    DoubleCheck.lazy<Provider<AppLifecycleObserver>, AppLifecycleObserver>(ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserverProvider),
                    DoubleCheck.lazy<Provider<IFirebaseCloudMessagingInteractor>, IFirebaseCloudMessagingInteractor>(ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractorProvider),
                    androidComponent.chineseDevicesHolder,
                    DoubleCheck.lazy<Provider<TimeSyncController>, TimeSyncController>(provideTimeSyncControllerProvider),
                    domainProvider.getRatingService(),
                    profileProvider.getProfileInteractor(),
                    networkProvider.apiBalancer,
                    networkProvider.systemInfoLoader,
                    utilitiesProvider.networkPrefs,
                    utilitiesProvider.profilePrefs,
                    networkProvider.remoteApi,
                    profileProvider.getBlockedAccountInteractor(),
                    utilsProvider.rxSchedulers,
                    utilitiesProvider.analyticPrefs)
            // The presenter receives this component's cached Router through getRouter and the
            // schedulers and resolver read directly from the provider interfaces.
            return SplashPresenter(interactor, utilsProvider.rxSchedulers, utilitiesProvider.resourceResolver,
                    getRouter())
        }

        /**
         * DeepLinkHandler keeps nothing but the Router, so one built around this component's cached
         * Router acts as the provided one.
         */
        fun inject(splashFragment: SplashFragment) {
            // Presenter first, then the deep-link handler. Because both go through getRouter, they
            // share this component's one Router.
            splashFragment.presenter = provideSplashPresenter()
            splashFragment.deepLinkHandler = DeepLinkHandler(getRouter())
            splashFragment.configProvider = coreComponentProvider.configProvider
            splashFragment.resourceResolver = utilitiesProvider.resourceResolver
        }

        /**
         * MainActivity's own fields; the BaseActivity ones are set by its injectDependencies.
         */
        fun inject(mainActivity: MainActivity) {
            // The Router comes from this activity component's cache and the authorization manager
            // from the application component's cache. MainActivity therefore shares the first with
            // fragments injected here, and the second with every activity component.
            mainActivity.router = getRouter()
            mainActivity.authorizationManager = provideAuthorizationManagerProvider.get()
            mainActivity.pinCodeHelper = pinCodeProvider.getPinCodeHelper()
            mainActivity.appLifecycleObserver = analyticsProvider.getAppLifecycleObserver()
            mainActivity.fileLogger = utilitiesProvider.fileLogger
            mainActivity.deepLinkHandler = DeepLinkHandler(getRouter())
            // The !! throws NullPointerException right here if the push provider has no
            // notification manager, before the popup factory on the next line is built.
            mainActivity.pushNotificationManager = pushProvider.pushNotificationManager!!
            // Each call creates a new TvNotificationPopupFactory, with its own
            // ItemViewClickedListener and TvPopupManager.
            mainActivity.notificationPopupFactory = provideNotificationPopupFactory()
        }

        /**
         * Returns a new sender on every call, built from the media-position interactor, schedulers
         * and core preferences read straight from the provider interfaces. The TvChannelFragment
         * presenter and VodPlayerFragment each receive their own sender.
         */
        fun getMediaPositionSender(): MediaPositionSender {
            val interactor: IMediaPositionInteractor = domainProvider.getMediaPositionInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            val abs: RxSchedulersAbs = utilsProvider.rxSchedulers
            UtcDates.G(abs, "Cannot return null from a non-@Nullable component method")
            val preferences: CorePreferences = utilitiesProvider.corePreferences
            UtcDates.G(preferences, "Cannot return null from a non-@Nullable component method")
            val sender = MediaPositionSender(interactor, abs, preferences)
            UtcDates.G(sender, "Cannot return null from a non-@Nullable @Provides method")
            return sender
        }

        /**
         * Each of the seven sub-component factories that follow returns a new inner instance bound
         * to this activity component. None of them declares a cached provider, so they share this
         * component's Router, holder and smart lock manager.
         */
        override fun devicesListComponent(devicesListModule: DevicesListModule): DevicesListComponent {
            return DevicesListComponentImpl(devicesListModule)
        }

        override fun authorizationComponent(authorizationModule: AuthorizationModule): AuthorizationComponent {
            return AuthorizationComponentImpl(authorizationModule)
        }

        override fun serviceComponent(serviceModule: ServiceModule): ServiceComponent {
            return ServiceComponentImpl(serviceModule)
        }

        override fun mediaPositionsListComponent(
                mediaPositionsListModule: MediaPositionsListModule): MediaPositionsListComponent {
            return MediaPositionsListComponentImpl(mediaPositionsListModule)
        }

        override fun pinComponent(pinModule: PinModule): PinComponent {
            return PinComponentImpl(pinModule)
        }

        override fun profileComponent(profileModule: ProfileModule): ProfileComponent {
            return ProfileComponentImpl(profileModule)
        }

        override fun tvComponent(tvModule: TvModule): TvComponent {
            return TvComponentImpl(tvModule)
        }

        /**
         * Returns the activity-level Router, the same object on every call for this component.
         */
        override fun getRouter(): Router {
            return routerProvider.get()
        }

        /**
         * Returns a new listener on each call, wired to the cached Router and to interactors
         * fetched directly from the provider interfaces. The constructor order differs from the
         * local order: schedulers come before the TV interactor, and the menu-load interactor
         * after it. Keep this in mind when adding a parameter.
         */
        fun provideItemViewClickedListener(): ItemViewClickedListener {
            val router: Router = routerProvider.get()
            val pinCodeHelper: IPinCodeHelper = pinCodeProvider.getPinCodeHelper()
            UtcDates.G(pinCodeHelper, "Cannot return null from a non-@Nullable component method")
            val mediaItemInteractor: IMediaItemInteractor = domainProvider.getMediaItemInteractor()
            UtcDates.G(mediaItemInteractor, "Cannot return null from a non-@Nullable component method")
            val serviceInteractor: IServiceInteractor = profileProvider.getServiceInteractor()
            UtcDates.G(serviceInteractor, "Cannot return null from a non-@Nullable component method")
            val menuLoadInteractor: IMenuLoadInteractor = profileProvider.getMenuLoadInteractor()
            UtcDates.G(menuLoadInteractor, "Cannot return null from a non-@Nullable component method")
            val tvInteractor: ITvInteractor = domainProvider.getTvInteractor()
            UtcDates.G(tvInteractor, "Cannot return null from a non-@Nullable component method")
            val rxSchedulers: RxSchedulersAbs = utilsProvider.rxSchedulers
            UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
            val errorMessageResolver: ErrorMessageResolver = utilitiesProvider.errorMessageResolver
            UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method")
            val analyticManager: AnalyticManager = analyticsProvider.getAnalyticManager()
            UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method")
            val listener = ItemViewClickedListener(router, pinCodeHelper, mediaItemInteractor, serviceInteractor,
                    rxSchedulers, tvInteractor, menuLoadInteractor, errorMessageResolver, analyticManager)
            UtcDates.G(listener, "Cannot return null from a non-@Nullable @Provides method")
            return listener
        }

        /**
         * Assembles a popup factory from the cached holder, Router and reminder manager plus a new
         * click listener and a new TvPopupManager. MainActivity and each push receiver therefore
         * get separate factories that share the same Router and reminder manager.
         */
        fun provideNotificationPopupFactory(): NotificationPopupFactory {
            val activityHolder: ActivityHolder = provideActivityHolderProvider.get()
            val router: Router = routerProvider.get()
            val itemViewClickedListener = provideItemViewClickedListener()
            val reminderNotificationManager: ReminderNotificationManager = provideReminderNotificationManagerProvider.get()
            val popupManager = providePopupManager()
            val profileInteractor: IProfileInteractor = profileProvider.getProfileInteractor()
            UtcDates.G(profileInteractor, "Cannot return null from a non-@Nullable component method")
            val rxSchedulers: RxSchedulersAbs = utilsProvider.rxSchedulers
            UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
            val profilePrefs: IProfilePrefs = utilitiesProvider.profilePrefs
            UtcDates.G(profilePrefs, "Cannot return null from a non-@Nullable component method")
            // The !! throws NullPointerException if pushAnalyticsInteractor is null, so building a
            // popup factory requires the push provider to expose it.
            val pushAnalyticsInteractor: IPushAnalyticsInteractor = pushProvider.pushAnalyticsInteractor!!
            UtcDates.G(pushAnalyticsInteractor, "Cannot return null from a non-@Nullable component method")
            val factory = TvNotificationPopupFactory(activityHolder, router, itemViewClickedListener,
                    reminderNotificationManager, popupManager, profileInteractor, rxSchedulers, profilePrefs,
                    pushAnalyticsInteractor)
            UtcDates.G(factory, "Cannot return null from a non-@Nullable @Provides method")
            return factory
        }

        /**
         * Returns a new update handler on each call, with its own TvPopupManager. Its session
         * events, schedulers and resolver are read directly from the provider interfaces.
         */
        fun provideUpdateAppHandler(): UpdateAppHandler {
            val context: Context = androidComponent.context
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
            val popupManager = providePopupManager()
            val sessionEvents: ISessionEvents = profileProvider.getSessionEvents()
            UtcDates.G(sessionEvents, "Cannot return null from a non-@Nullable component method")
            val rxSchedulers: RxSchedulersAbs = utilsProvider.rxSchedulers
            UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
            val resourceResolver: IResourceResolver = utilitiesProvider.resourceResolver
            UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method")
            return UpdateAppHandler(context, popupManager, sessionEvents, rxSchedulers, resourceResolver)
        }

        /**
         * Each call gives a new receiver wrapping a new popup factory. pushNotificationReceiver()
         * forwards here, so repeated requests do not share a receiver.
         */
        fun providePushNotificationReceiver(): PushNotificationReceiver {
            return PushNotificationReceiver(provideNotificationPopupFactory())
        }

        /**
         * TvPopupManager needs only the cached Router. Each call returns a new manager, so the
         * notification factory and the update handler hold different managers that navigate
         * through the same Router.
         */
        fun providePopupManager(): PopupManager {
            val router: Router = routerProvider.get()
            val manager = TvPopupManager(router)
            UtcDates.G(manager, "Cannot return null from a non-@Nullable @Provides method")
            return manager
        }

        /**
         * Not cached here: returns whatever the billing feature provider gives on this call.
         */
        override fun billingManager(): IBillingManager {
            return ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManagerProvider.get()
        }

        override fun reminderNotificationManager(): ReminderNotificationManager {
            return provideReminderNotificationManagerProvider.get()
        }

        /**
         * Reads the nullable property once into a local. The !! on return throws
         * NullPointerException when the push provider has no response notification manager.
         */
        override fun responseNotificationManager(): IResponseNotificationManager {
            val manager: IResponseNotificationManager? = pushProvider.responseNotificationManager
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager!!
        }

        override fun pushNotificationReceiver(): PushNotificationReceiver {
            return providePushNotificationReceiver()
        }

        /**
         * Reads androidComponent.localBroadcastManager on each call. EditTransformerFragment reads
         * the same property directly instead of calling this method.
         */
        override fun broadcastManager(): LocalBroadcastManager {
            val manager: LocalBroadcastManager = androidComponent.localBroadcastManager
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }

        /**
         * Delegates to the core preferences pass-through, so the result is whatever
         * utilitiesProvider.corePreferences holds at call time.
         */
        override fun corePreferences(): CorePreferences {
            return com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get()
        }

        /**
         * Returns the application-level cached TvPreferences, the same object for every activity
         * component.
         */
        override fun tvPreferences(): TvPreferences {
            return provideTvPreferencesProvider.get()
        }

        /**
         * Forwards to provideUpdateAppHandler, so each call builds a new handler.
         */
        override fun updateAppHandler(): UpdateAppHandler {
            return provideUpdateAppHandler()
        }

        override fun analyticManager(): AnalyticManager {
            return ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
        }

        /**
         * The smart lock manager is this component's cached instance, the one the authorization
         * step presenters also receive. The billing events manager comes from the pass-through.
         */
        override fun inject(instance: AuthorizationActivity) {
            instance.smartLockManager = smartLockManagerProvider.get()
            instance.billingEventManger = ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get()
        }

        /**
         * Only the cached Router is injected into this guided-step screen.
         */
        override fun inject(instance: GuidedStepMultipleActionsFragment) {
            instance.router = routerProvider.get()
        }

        /**
         * Gives the developer reminders screen a new presenter, a new selector containing its own
         * ChannelCardPresenter, a separate new EpgCardPresenter and a new click listener.
         */
        override fun inject(instance: RemindersDevelopFragment) {
            instance.presenter = getReminderDevelopPresenter()
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
            instance.itemViewClickedListener = provideItemViewClickedListener()
        }

        /**
         * The analytics manager is fetched before the presenter and the Router, and the click
         * listener is built last. None of these depend on one another.
         */
        override fun inject(instance: EpgDetailsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getEpgDetailsPresenter()
            instance.router = routerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
        }

        /**
         * Besides the EPG presenter, the fragment gets a separate channel demo presenter that
         * shares the cached channel preview interactor with TvChannelDemoPresenter.
         */
        override fun inject(instance: EpgFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.presenter = getEpgPresenter()
            instance.channelDemoPresenter = getTvGuideChannelDemoPresenter()
            // The time-shift value is produced from a freshly constructed TvModule and the current
            // schedulers, not from a TvComponentImpl's module. EpgDetailsPresenter and
            // EpgPresenter receive a value made the same way.
            instance.timeShiftHelper = UtcDates.U1(TvModule(), ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
        }

        /**
         * The error presenter reads the cached connection status observer, so every error screen
         * of this application component observes the same object.
         */
        override fun inject(instance: ErrorFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
            instance.presenter = getErrorViewPresenter()
        }

        /**
         * The help presenter reads the system info loader and the config provider directly, along
         * with the login, schedulers, resolver and preferences pass-throughs.
         */
        override fun inject(instance: HelpFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getHelpPresenter()
        }

        /**
         * The two selector fields receive separate getCardPresenterSelector results: two distinct
         * selectors, each with its own ChannelCardPresenter, built over the same activity and
         * resource resolver. The feature manager and both player analytics helpers are read
         * directly from the provider interfaces.
         */
        override fun inject(instance: MediaItemDetailsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.featureManager = utilitiesProvider.featureManager
            instance.presenter = getMediaItemDetailsPresenter()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.mediaPlayerAnalyticsHelper = analyticsProvider.getMediaPlayerAnalyticsHelper()
            instance.sqmAnalyticHelper = analyticsProvider.getSqmPlayerAnalyticHelper()
            instance.router = routerProvider.get()
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.cardWithRatingPresenterSelector = getCardPresenterSelector()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
        }

        /**
         * The list presenter reads the cached VOD dictionaries interactor, while the listener and
         * selector are new for this injection.
         */
        override fun inject(instance: MediaItemListFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.presenter = getMediaItemListPresenter()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.cardPresenterSelector = getCardPresenterSelector()
        }

        /**
         * The click listener goes into a field named itemClickListener here, unlike the
         * itemViewClickedListener used by most other screens.
         */
        override fun inject(instance: SeasonsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.itemClickListener = provideItemViewClickedListener()
            instance.router = routerProvider.get()
            instance.presenter = getSeasonsPresenter()
        }

        /**
         * This screen receives a selector, which contains one ChannelCardPresenter, and a separate
         * channelCardPresenter, so it holds two distinct card presenters of that type.
         */
        override fun inject(instance: MediaViewDetailsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
            instance.channelCardPresenter = DaggerTvAppComponent.getChannelCardPresenter(this@DaggerTvAppComponent)
            instance.presenter = getMediaViewPresenter()
        }

        /**
         * Like MediaViewDetailsFragment, but it also gets a new EpgCardPresenter. Both fragments
         * use MediaViewPresenter, built anew for each injection.
         */
        override fun inject(instance: MediaViewFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
            instance.router = routerProvider.get()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
            instance.channelCardPresenter = DaggerTvAppComponent.getChannelCardPresenter(this@DaggerTvAppComponent)
            instance.presenter = getMediaViewPresenter()
        }

        /**
         * The menu icons cache is this activity component's cached one, so menu fragments in the
         * same activity share it.
         */
        override fun inject(instance: MenuFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getMenuPresenter()
            instance.menuIconsCache = provideMenuIconsCacheProvider.get()
            instance.router = routerProvider.get()
        }

        /**
         * Gets both standalone card presenters plus a selector. EpgPresenter reads the same cached
         * collection interactor as this screen's presenter.
         */
        override fun inject(instance: MyCollectionFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.router = routerProvider.get()
            instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
            instance.channelCardPresenter = DaggerTvAppComponent.getChannelCardPresenter(this@DaggerTvAppComponent)
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.presenter = getMyCollectionPresenter()
        }

        /**
         * The OTT TV presenter receives the profile settings interactor directly and the session
         * interactor through its pass-through.
         */
        override fun inject(instance: ActivateOttTvFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getActivateOttTvPresenter()
            instance.router = routerProvider.get()
        }

        /**
         * The success screen needs only the cached Router.
         */
        override fun inject(instance: ActivateOttTvSuccessFragment) {
            instance.router = routerProvider.get()
        }

        /**
         * The promo code presenter is built from the profile settings interactor, schedulers and
         * error resolver.
         */
        override fun inject(instance: ActivatePromocodeFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getActivatePromocodePresenter()
            instance.router = routerProvider.get()
        }

        /**
         * The billing confirm presenter depends only on the payments interactor pass-through.
         */
        override fun inject(instance: BillingConfirmGuidedStepFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getBillingConfirmPresenter()
            instance.router = routerProvider.get()
        }

        /**
         * The purchase history presenter reads the cached purchase history interactor and the
         * payments interactor.
         */
        override fun inject(instance: PurchaseHistoryFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.presenter = getPurchaseHistoryPresenter()
        }

        /**
         * The account info presenter combines schedulers, payments interactor and resource
         * resolver.
         */
        override fun inject(instance: AccountInfoFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.presenter = getAccountInfoPresenter()
        }

        /**
         * Payment method selection receives the payments interactor and the resource resolver
         * only.
         */
        override fun inject(instance: ChoicePaymentMethodsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getChoicePaymentMethodsPresenter()
            instance.router = routerProvider.get()
        }

        /**
         * Also receives core preferences and a new selector, stored in the field
         * presenterSelector.
         */
        override fun inject(instance: PurchaseOptionsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getPurchaseOptionsPresenter()
            instance.router = routerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.presenterSelector = getCardPresenterSelector()
            instance.corePreferences = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get()
        }

        /**
         * An activity injected through the same component, so it shares the cached Router with
         * fragments injected here.
         */
        override fun inject(instance: RefillActivity) {
            instance.refillPresenter = getRefillPresenter()
            instance.router = routerProvider.get()
        }

        /**
         * The QA presenter reads the cache manager, core preferences, resolver, network helper and
         * config provider.
         */
        override fun inject(instance: QaFragment) {
            instance.presenter = getQaPresenter()
            instance.router = routerProvider.get()
        }

        /**
         * The notification time helper comes straight from the reminders provider, and the TV
         * interactor comes through its pass-through.
         */
        override fun inject(instance: ReminderNotificationDialog) {
            instance.tvInteractor = ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get()
            instance.router = routerProvider.get()
            instance.notificationTimeHelper = remindersProvider.getNotificationTimeHelper()
        }

        /**
         * The sale screen receives a new click listener and selector, and its presenter uses the
         * billing events manager.
         */
        override fun inject(instance: SaleScreenFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.itemViewClickedListener = provideItemViewClickedListener()
            instance.router = routerProvider.get()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
            instance.cardPresenterSelector = getCardPresenterSelector()
            instance.presenter = getSaleScreenPresenter()
        }

        /**
         * The terms presenter uses the cached offer interactor.
         */
        override fun inject(instance: TermsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = getTermsPresenter()
        }

        /**
         * The buy channel presenter reads the service interactor, schedulers and resource
         * resolver.
         */
        override fun inject(instance: BuyChannelFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.router = routerProvider.get()
            instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
            instance.presenter = getBuyChannelPresenter()
        }

        /**
         * The channel demo presenter shares the cached channel preview interactor with the EPG
         * fragment's channel demo presenter.
         */
        override fun inject(instance: TvChannelDemoFragment) {
            instance.router = routerProvider.get()
            instance.presenter = getTvChannelDemoPresenter()
        }

        /**
         * No presenter here: the fragment receives the Router, service and TV interactors and
         * schedulers to act on by itself.
         */
        override fun inject(instance: SearchRedirectFragment) {
            instance.router = routerProvider.get()
            instance.serviceInteractor = ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get()
            instance.tvInteractor = ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get()
            instance.rxSchedulers = ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get()
        }

        /**
         * PurchaseInfoPresenter is built inline from four pass-throughs rather than through a
         * helper method.
         */
        override fun inject(instance: PurchaseInfoFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.itemViewClickListener = provideItemViewClickedListener()
            instance.router = routerProvider.get()
            instance.presenter = PurchaseInfoPresenter(
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider.get(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * The PIN code helper is fetched twice, once for SettingsPresenter and once for the
         * fragment. SettingsActionPresenter receives only the application context.
         */
        override fun inject(instance: SettingsFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = SettingsPresenter(
                    ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                    utilitiesProvider.profilePrefs)
            instance.itemClickListener = provideItemViewClickedListener()
            instance.settingsActionPresenter = SettingsActionPresenter(
                    com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider.get())
            instance.router = routerProvider.get()
            instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
        }

        /**
         * The karaoke presenter takes the karaoke interactor straight from domainProvider. The
         * feature manager and SQM helper are also read directly.
         */
        override fun inject(instance: KaraokePlayerFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenter = KaraokePlayerPresenter(
                    domainProvider.getKaraokeInteractor(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
            instance.router = routerProvider.get()
            instance.featureManager = utilitiesProvider.featureManager
            instance.corePreferences = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get()
            instance.sqmPlayerAnalyticHelper = analyticsProvider.getSqmPlayerAnalyticHelper()
        }

        /**
         * Instead of a presenter, the fragment gets a factory that holds the resolver, profile
         * settings, login, schedulers and error resolver, so it can build change presenters later.
         */
        override fun inject(instance: AccountSettingsChangeFragment) {
            instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
            instance.presenterFactory = AccountSettingsChangePresenterFactory(
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    profileProvider.getProfileSettingsInteractor(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
            instance.router = routerProvider.get()
        }

        /**
         * Each private presenter helper from here on constructs a new presenter on every call from
         * the current provider values. No helper caches its result.
         */
        private fun getReminderDevelopPresenter(): ReminderDevelopPresenter {
            return ReminderDevelopPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                    ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * The favorites interactor is read directly from domainProvider. The time-shift argument
         * is made from its own new TvModule, separately from the one given to EpgFragment.
         */
        private fun getEpgDetailsPresenter(): EpgDetailsPresenter {
            return EpgDetailsPresenter(
                    domainProvider.getFavoritesInteractor(),
                    ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    UtcDates.U1(TvModule(), ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get()),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                    ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get())
        }

        /**
         * Takes fourteen arguments. The collection interactor is the cached one shared with
         * MyCollectionPresenter, and age limits come directly from profileProvider.
         */
        private fun getEpgPresenter(): EpgPresenter {
            return EpgPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                    domainProvider.getFavoritesInteractor(),
                    provideMyCollectionInteractorProvider.get(),
                    ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                    profileProvider.getAgeLimitsInteractor(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                    UtcDates.U1(TvModule(), ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get()),
                    ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get())
        }

        /**
         * Shares the cached channel preview interactor with TvChannelDemoPresenter.
         */
        private fun getTvGuideChannelDemoPresenter(): TvGuideChannelDemoPresenter {
            return TvGuideChannelDemoPresenter(
                    provideChannelPreviewInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
        }

        /**
         * Reads the cached connection status observer, so all error presenters share it.
         */
        private fun getErrorViewPresenter(): ErrorViewPresenter {
            return ErrorViewPresenter(
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    provideConnectionStatusObserverProvider.get())
        }

        /**
         * systemInfoLoader and configProvider are direct reads from the network and core component
         * providers.
         */
        private fun getHelpPresenter(): HelpPresenter {
            return HelpPresenter(
                    networkProvider.systemInfoLoader,
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    coreComponentProvider.configProvider)
        }

        /**
         * Combines media item, favorites and media-position interactors with billing events,
         * schedulers, both resolvers and analytics.
         */
        private fun getMediaItemDetailsPresenter(): MediaItemDetailsPresenter {
            return MediaItemDetailsPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider.get(),
                    domainProvider.getFavoritesInteractor(),
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get())
        }

        /**
         * The only consumer of the cached VOD dictionaries interactor.
         */
        private fun getMediaItemListPresenter(): MediaItemListPresenter {
            return MediaItemListPresenter(
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider.get(),
                    provideVodDictionariesInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * The seasons presenter needs media items, billing events, the resolver and schedulers.
         */
        private fun getSeasonsPresenter(): SeasonsPresenter {
            return SeasonsPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
        }

        /**
         * Shared by both media view fragments. The menu-load interactor is read directly from
         * profileProvider.
         */
        private fun getMediaViewPresenter(): MediaViewPresenter {
            return MediaViewPresenter(
                    profileProvider.getMenuLoadInteractor(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * Receives the application-wide AuthorizationManager and the SQM analytic helper read
         * directly from analyticsProvider.
         */
        private fun getMenuPresenter(): MenuPresenter {
            return MenuPresenter(
                    profileProvider.getMenuLoadInteractor(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    provideAuthorizationManagerProvider.get(),
                    ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get(),
                    analyticsProvider.getSqmAnalyticHelper())
        }

        /**
         * The cached collection interactor comes first, and the favorites interactor is read
         * directly from domainProvider last.
         */
        private fun getMyCollectionPresenter(): MyCollectionPresenter {
            return MyCollectionPresenter(
                    provideMyCollectionInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    domainProvider.getFavoritesInteractor())
        }

        /**
         * Reads profile settings directly and the session interactor through its pass-through.
         */
        private fun getActivateOttTvPresenter(): ActivateOttTvPresenter {
            return ActivateOttTvPresenter(
                    profileProvider.getProfileSettingsInteractor(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        private fun getActivatePromocodePresenter(): ActivatePromocodePresenter {
            return ActivatePromocodePresenter(
                    profileProvider.getProfileSettingsInteractor(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * Depends on the payments interactor alone.
         */
        private fun getBillingConfirmPresenter(): BillingConfirmPresenter {
            return BillingConfirmPresenter(
                    ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider.get())
        }

        /**
         * Also takes profilePrefs directly from utilitiesProvider.
         */
        private fun getPurchaseHistoryPresenter(): PurchaseHistoryPresenter {
            return PurchaseHistoryPresenter(
                    providePurchaseHistoryInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    utilitiesProvider.profilePrefs)
        }

        /**
         * Takes schedulers, the payments interactor and the resource resolver, in that order.
         */
        private fun getAccountInfoPresenter(): AccountInfoPresenter {
            return AccountInfoPresenter(
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * Takes only the payments interactor and the resource resolver.
         */
        private fun getChoicePaymentMethodsPresenter(): ChoicePaymentMethodsPresenter {
            return ChoicePaymentMethodsPresenter(
                    ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * Needs only the resolver and the billing events manager.
         */
        private fun getPurchaseOptionsPresenter(): PurchaseOptionsPresenter {
            return PurchaseOptionsPresenter(
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get())
        }

        /**
         * Used by RefillActivity. It combines payments, schedulers and the error resolver.
         */
        private fun getRefillPresenter(): RefillPresenter {
            return RefillPresenter(
                    ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * The network helper and config provider are read directly from their providers.
         */
        private fun getQaPresenter(): QaPresenter {
            return QaPresenter(
                    ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManagerProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    networkProvider.networkHelper,
                    coreComponentProvider.configProvider)
        }

        /**
         * Built from the resolver, billing events and schedulers.
         */
        private fun getSaleScreenPresenter(): SaleScreenPresenter {
            return SaleScreenPresenter(
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
        }

        /**
         * The only consumer of the cached offer interactor.
         */
        private fun getTermsPresenter(): TermsPresenter {
            return TermsPresenter(
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    provideOfferInteractorProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * Built from the service interactor, schedulers and resolver.
         */
        private fun getBuyChannelPresenter(): BuyChannelPresenter {
            return BuyChannelPresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * Takes eight arguments, including the cached channel preview interactor, the PIN code
         * helper and age limits read directly from profileProvider.
         */
        private fun getTvChannelDemoPresenter(): TvChannelDemoPresenter {
            return TvChannelDemoPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                    provideChannelPreviewInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                    profileProvider.getAgeLimitsInteractor(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get())
        }

        /**
         * The smart lock manager is this activity component's cached one, and the authorization
         * manager is application-wide.
         */
        private fun getAuthorizationStepOnePresenter(): AuthorizationStepOnePresenter {
            return AuthorizationStepOnePresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    provideAuthorizationManagerProvider.get(),
                    smartLockManagerProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get())
        }

        /**
         * Reads the cached devices interactor, which it shares with the delete and switch device
         * presenters.
         */
        private fun getDevicesListPresenter(): DevicesListPresenter {
            return DevicesListPresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                    provideDevicesInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * Needs only the application context.
         */
        private fun getDeviceActionPresenter(): DeviceActionPresenter {
            return DeviceActionPresenter(
                    com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContextProvider.get())
        }

        /**
         * Shares the cached devices interactor and the application-wide authorization manager.
         */
        private fun getSwitchDevicePresenter(): SwitchDevicePresenter {
            return SwitchDevicePresenter(
                    provideDevicesInteractorProvider.get(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                    provideAuthorizationManagerProvider.get())
        }

        /**
         * Built from the media-position interactor, schedulers and both resolvers.
         */
        private fun getMediaPositionListPresenter(): MediaPositionListPresenter {
            return MediaPositionListPresenter(
                    ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * The PIN code helper is fetched once more here, separately from DeleteProfileFragment's
         * own pinCodeHelper field.
         */
        private fun getDeleteProfilePresenter(): DeleteProfilePresenter {
            return DeleteProfilePresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * Reads age limits directly and the profile interactor through its pass-through.
         */
        private fun getProfilesListPresenter(): ProfilesListPresenter {
            return ProfilesListPresenter(
                    profileProvider.getAgeLimitsInteractor(),
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
        }

        /**
         * Receives profilePrefs directly from utilitiesProvider, as EditProfileFragment does.
         */
        private fun getEditProfilePresenter(): EditProfilePresenter {
            return EditProfilePresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                    utilitiesProvider.profilePrefs)
        }

        /**
         * Built from the service interactor, billing events, schedulers and resource resolver.
         */
        private fun getServiceDetailsPresenter(): ServiceDetailsPresenter {
            return ServiceDetailsPresenter(
                    ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                    ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                    ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                    com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
        }

        /**
         * Service screens. As an inner class of the activity component, it uses that component's
         * Router and presenter helpers and has no providers of its own.
         */
        inner class ServiceComponentImpl(val serviceModule: ServiceModule) : ServiceComponent {
            /**
             * Receives a new selector and a separate new EpgCardPresenter in addition to the
             * presenter and listener.
             */
            override fun inject(instance: ServiceDetailsFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = getServiceDetailsPresenter()
                instance.itemViewClickedListener = provideItemViewClickedListener()
                instance.router = routerProvider.get()
                instance.cardPresenterSelector = getCardPresenterSelector()
                instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
            }

            /**
             * ServiceListPresenter is built inline. The selector goes into presenterSelector
             * rather than cardPresenterSelector.
             */
            override fun inject(instance: ServiceListFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = ServiceListPresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
                instance.router = routerProvider.get()
                instance.itemViewClickedListener = provideItemViewClickedListener()
                instance.presenterSelector = getCardPresenterSelector()
                instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
            }

            /**
             * The quick-buy presenter is built inline from five pass-throughs.
             */
            override fun inject(instance: TransformerQuickBuyFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = TransformerQuickBuyPresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
                instance.router = routerProvider.get()
            }

            /**
             * The edit presenter reads the menu-load interactor directly from profileProvider.
             */
            override fun inject(instance: EditTransformerFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = EditTransformerPresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                        profileProvider.getMenuLoadInteractor(),
                        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
                instance.router = routerProvider.get()
                instance.itemViewClickedListener = provideItemViewClickedListener()
                instance.presenterSelector = getCardPresenterSelector()
                instance.resourceResolver = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get()
                // Reads the broadcast manager property directly instead of calling
                // broadcastManager(). Both paths read the same androidComponent property.
                instance.broadcastManager = androidComponent.localBroadcastManager
                // Goes through the push manager pass-through, which throws NullPointerException on
                // get() if pushNotificationManager is null.
                instance.pushNotificationManager = ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManagerProvider.get()
            }
        }

        /**
         * Profile screens, with no providers of their own. Most injections pair an analytics
         * manager and the Router with a presenter.
         */
        inner class ProfileComponentImpl(val profileModule: ProfileModule) : ProfileComponent {
            /**
             * The fragment and its presenter each receive their own get() on the PIN code helper
             * pass-through.
             */
            override fun inject(instance: DeleteProfileFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
                instance.presenter = getDeleteProfilePresenter()
            }

            /**
             * The profile list gets a new click listener and a presenter that reads age limits
             * directly.
             */
            override fun inject(instance: ProfilesListFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
                instance.itemViewClickedListener = provideItemViewClickedListener()
                instance.presenter = getProfilesListPresenter()
            }

            /**
             * The presenter goes into editProfilePresenter, and profilePrefs is also injected into
             * the fragment.
             */
            override fun inject(instance: EditProfileFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.profilePrefs = utilitiesProvider.profilePrefs
                instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
                instance.editProfilePresenter = getEditProfilePresenter()
            }

            /**
             * NewProfilePresenter is built inline with age limits read directly from
             * profileProvider.
             */
            override fun inject(instance: NewProfileFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.presenter = NewProfilePresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                        profileProvider.getAgeLimitsInteractor(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
            }

            /**
             * The PIN code helper is fetched twice, once for the fragment and once for
             * ProfileActionsPresenter.
             */
            override fun inject(instance: ProfileActionsStepFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
                instance.presenter = ProfileActionsPresenter(
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
            }
        }

        /**
         * PIN entry and PIN reset screens.
         */
        inner class PinComponentImpl(val pinModule: PinModule) : PinComponent {
            /**
             * PinPresenter takes the PIN interactor directly from pinCodeProvider.
             */
            override fun inject(instance: PinFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = PinPresenter(
                        pinCodeProvider.getPinInteractor(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get())
                instance.router = routerProvider.get()
            }
            /**
             * This screen receives only analytics and the Router.
             */
            override fun inject(instance: ResetPinCodeSelectVerificationFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
            }

            /**
             * The reset presenter also takes the PIN interactor directly from pinCodeProvider.
             */
            override fun inject(instance: ResetPinCodeVerificationFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = ResetPinCodeVerificationPresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                        pinCodeProvider.getPinInteractor())
                instance.router = routerProvider.get()
            }
        }

        /**
         * Media-position history screens.
         */
        inner class MediaPositionsListComponentImpl(val mediaPositionsListModule: MediaPositionsListModule) : MediaPositionsListComponent {
            /**
             * Receives a new selector and a new EpgCardPresenter alongside the list presenter.
             */
            override fun inject(instance: MediaPositionListFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.cardPresenterSelector = getCardPresenterSelector()
                instance.epgCardPresenter = DaggerTvAppComponent.getEpgCardPresenter(this@DaggerTvAppComponent)
                instance.presenter = getMediaPositionListPresenter()
            }

            /**
             * The presenter goes into actionsPresenter, and it needs only the media-position
             * interactor and schedulers.
             */
            override fun inject(instance: MediaPositionActionsFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.actionsPresenter = MediaPositionActionsPresenter(
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
                instance.itemViewClickedListener = provideItemViewClickedListener()
            }

            /**
             * ClearHistoryPresenter shares the media-position pass-through with the other history
             * presenters.
             */
            override fun inject(instance: ClearHistoryFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = ClearHistoryPresenter(
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
            }
        }

        /**
         * TV playback screens. This is the only sub-component whose module is read: tvModule feeds
         * the time-shift helper.
         */
        inner class TvComponentImpl(val tvModule: TvModule) : TvComponent {
            /**
             * Builds a new tracker on each call from the context, config provider and schedulers.
             * TvPreviewPlayerFragment and TvChannelFragment each get their own.
             */
            fun provideMediascopeTracker(): IMediascopeTracker {
                val context: Context = androidComponent.context
                UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
                val configProvider: IConfigProvider = coreComponentProvider.configProvider
                UtcDates.G(configProvider, "Cannot return null from a non-@Nullable component method")
                val rxSchedulers: RxSchedulersAbs = utilsProvider.rxSchedulers
                UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
                val tracker = MediascopeTracker(context, configProvider, rxSchedulers)
                UtcDates.G(tracker, "Cannot return null from a non-@Nullable @Provides method")
                return tracker
            }

            /**
             * Unlike the EPG screens, which start from a new TvModule, this passes the module held
             * by this sub-component, together with the schedulers read directly from
             * utilsProvider.
             */
            fun provideTimeShiftServiceHelper(): TimeShiftServiceHelper {
                val rxSchedulers: RxSchedulersAbs = utilsProvider.rxSchedulers
                UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
                return UtcDates.U1(tvModule, rxSchedulers)
            }

            /**
             * No presenter here: the preview player receives analytics helpers, a new mediascope
             * tracker and the feature manager.
             */
            override fun inject(instance: TvPreviewPlayerFragment) {
                instance.tvPlayerAnalyticsHelper = analyticsProvider.getTvPlayerAnalyticsHelper()
                instance.mediascopeTracker = provideMediascopeTracker()
                instance.featureManager = utilitiesProvider.featureManager
                instance.sqmPlayerAnalyticHelper = analyticsProvider.getSqmPlayerAnalyticHelper()
            }

            /**
             * The channel selector presenter needs only the TV interactor and schedulers.
             */
            override fun inject(instance: ChannelSelectorFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = ChannelSelectorPresenter(
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get())
            }

            /**
             * The EPG selector presenter adds the error resolver to the TV interactor and
             * schedulers.
             */
            override fun inject(instance: EpgSelectorFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.presenter = EpgSelectorPresenter(
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get())
            }

            /**
             * The fragment's glue and the presenter share one TimeShiftServiceHelper, so the
             * helper's messages reach the presenter that registers as its callback.
             */
            override fun inject(instance: TvChannelFragment) {
                val timeShiftServiceHelper = provideTimeShiftServiceHelper()
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                // Takes sixteen arguments, including the cached content availability interactor
                // and a new MediaPositionSender. The analytics manager is fetched again for the
                // presenter, after the fragment's own field.
                instance.presenter = TvChannelPresenter(
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractorProvider.get(),
                        domainProvider.getFavoritesInteractor(),
                        ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractorProvider.get(),
                        provideContentAvailabilityInteractorProvider.get(),
                        ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get(),
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractorProvider.get(),
                        profileProvider.getAgeLimitsInteractor(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get(),
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractorProvider.get(),
                        timeShiftServiceHelper,
                        ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManagerProvider.get(),
                        getMediaPositionSender(),
                        ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get())
                instance.corePreferences = com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferencesProvider.get()
                instance.timeShiftServiceHelper = timeShiftServiceHelper
                instance.featureManager = utilitiesProvider.featureManager
                // A new tracker separate from any other fragment's, built after the presenter.
                instance.mediascopeTracker = provideMediascopeTracker()
            }

            /**
             * No presenter: the VOD player receives the Router, media item interactor, schedulers,
             * feature manager and a new MediaPositionSender.
             */
            override fun inject(instance: VodPlayerFragment) {
                instance.router = routerProvider.get()
                instance.mediaItemInteractor = ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractorProvider.get()
                instance.schedulers = ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get()
                instance.featureManager = utilitiesProvider.featureManager
                instance.mediaPositionSender = getMediaPositionSender()
            }
        }

        /**
         * Authorization steps. They share the activity component's cached smart lock manager with
         * AuthorizationActivity.
         */
        inner class AuthorizationComponentImpl(val authorizationModule: AuthorizationModule) : AuthorizationComponent {
            /**
             * getAuthorizationStepOnePresenter also receives core preferences, which the step two
             * presenter does not.
             */
            override fun inject(instance: AuthorizationStepOneFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = getAuthorizationStepOnePresenter()
                instance.router = routerProvider.get()
            }

            /**
             * The success screen receives the Router and schedulers only.
             */
            override fun inject(instance: AuthorizationSuccessFragment) {
                instance.router = routerProvider.get()
                instance.rxSchedulers = ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get()
            }

            /**
             * The step two presenter is built inline with the application-wide authorization
             * manager and this activity's smart lock manager.
             */
            override fun inject(instance: AuthorizationStepTwoFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = AuthorizationStepTwoPresenter(
                        ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get(),
                        provideAuthorizationManagerProvider.get(),
                        smartLockManagerProvider.get())
                instance.router = routerProvider.get()
            }
        }

        /**
         * Device management screens, all reading the cached devices interactor through their
         * presenters.
         */
        inner class DevicesListComponentImpl(val devicesListModule: DevicesListModule) : DevicesListComponent {
            /**
             * Receives a devices list presenter, a context-only DeviceActionPresenter and a new
             * click listener stored as itemClickListener.
             */
            override fun inject(instance: DevicesListFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.presenter = getDevicesListPresenter()
                instance.deviceActionPresenter = getDeviceActionPresenter()
                instance.itemClickListener = provideItemViewClickedListener()
            }

            /**
             * DeleteDevicesPresenter is built inline, and the fragment also receives the PIN code
             * helper.
             */
            override fun inject(instance: DeleteDeviceGuidedStepFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.presenter = DeleteDevicesPresenter(
                        provideDevicesInteractorProvider.get(),
                        ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbsProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolverProvider.get(),
                        com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolverProvider.get())
                instance.router = routerProvider.get()
                instance.pinCodeHelper = ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelperProvider.get()
            }
            /**
             * The switch device presenter shares the devices interactor and the authorization
             * manager.
             */
            override fun inject(instance: SwitchDeviceGuidedStepFragment) {
                instance.analyticManager = ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManagerProvider.get()
                instance.router = routerProvider.get()
                instance.presenter = getSwitchDevicePresenter()
            }
        }

        /** The application component this activity component belongs to (Dagger's outer-instance field). */
        val `this$0`: DaggerTvAppComponent
            get() = this@DaggerTvAppComponent



    }

    /**
     * Adapter from IBillingFeatureProvider to Provider. It does no caching, so every get() asks
     * the feature provider again, and whether callers share a manager depends on that provider.
     * The sibling adapters below follow the same pattern for their own getters.
     */
    open class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingEventsManager(
            val billingFeatureProvider: IBillingFeatureProvider) : Provider<IBillingEventsManager> {
        override fun get(): IBillingEventsManager {
            val manager: IBillingEventsManager = billingFeatureProvider.getBillingEventsManager()
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards each get() to pinCodeProvider.getPinCodeHelper(). This is why injections that call
     * get() twice may or may not receive one helper.
     */
    open class ru_rt_video_app_pincode_api_di_IPinCodeProvider_providePinCodeHelper(
            val pinCodeProvider: IPinCodeProvider) : Provider<IPinCodeHelper> {
        override fun get(): IPinCodeHelper {
            val helper: IPinCodeHelper = pinCodeProvider.getPinCodeHelper()
            UtcDates.G(helper, "Cannot return null from a non-@Nullable component method")
            return helper
        }
    }

    /**
     * Forwards to analyticsProvider.getAppsFlyerAnalyticManager() on each get().
     */
    open class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppsFlyerAnalyticManager(
            val analyticsProvider: IAnalyticsProvider) : Provider<AppsFlyerAnalyticManager> {
        override fun get(): AppsFlyerAnalyticManager {
            val manager: AppsFlyerAnalyticManager = analyticsProvider.getAppsFlyerAnalyticManager()
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards each get() to paymentsApiProvider.getPaymentsInteractor().
     */
    open class ru_rt_video_app_payment_api_di_IPaymentsApiProvider_providePaymentsInteractor(
            val paymentsApiProvider: IPaymentsApiProvider) : Provider<IPaymentsInteractor> {
        override fun get(): IPaymentsInteractor {
            val interactor: IPaymentsInteractor = paymentsApiProvider.getPaymentsInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to billingFeatureProvider.getBillingManager(), and billingManager() on the activity
     * component returns its result.
     */
    open class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingManager(
            val billingFeatureProvider: IBillingFeatureProvider) : Provider<IBillingManager> {
        override fun get(): IBillingManager {
            val manager: IBillingManager = billingFeatureProvider.getBillingManager()
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards to domainProvider.getMediaPositionInteractor(). Its provider object is also
     * captured by the cached multi-screen factory.
     */
    open class ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaPositionInteractor(
            val domainProvider: IDomainProvider) : Provider<IMediaPositionInteractor> {
        override fun get(): IMediaPositionInteractor {
            val interactor: IMediaPositionInteractor = domainProvider.getMediaPositionInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to pushProvider.firebaseCloudMessagingInteractor. It is reached only through the
     * splash interactor's lazy argument.
     */
    open class ru_rt_video_app_push_api_di_IPushProvider_provideFirebaseCloudMessagingInteractor(
            val pushProvider: IPushProvider) : Provider<IFirebaseCloudMessagingInteractor> {
        override fun get(): IFirebaseCloudMessagingInteractor {
            // The !! throws NullPointerException when the property is null, so a missing
            // interactor fails when the lazy is first resolved.
            val interactor: IFirebaseCloudMessagingInteractor = pushProvider.firebaseCloudMessagingInteractor!!
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to analyticsProvider.getAppLifecycleObserver(). Only the splash lazy uses this
     * adapter.
     */
    open class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAppLifecycleObserver(
            val analyticsProvider: IAnalyticsProvider) : Provider<AppLifecycleObserver> {
        override fun get(): AppLifecycleObserver {
            val observer: AppLifecycleObserver = analyticsProvider.getAppLifecycleObserver()
            UtcDates.G(observer, "Cannot return null from a non-@Nullable component method")
            return observer
        }
    }

    /**
     * Forwards each get() to remindersProvider.getRemindersInteractor().
     */
    open class ru_rt_video_app_reminders_api_di_IRemindersProvider_provideRemindersInteractor(
            val remindersProvider: IRemindersProvider) : Provider<IRemindersInteractor> {
        override fun get(): IRemindersInteractor {
            val interactor: IRemindersInteractor = remindersProvider.getRemindersInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to billingFeatureProvider.getBillingInteractor(), and is used only through the
     * splash lazy.
     */
    open class ru_rt_video_app_billing_api_di_IBillingFeatureProvider_provideBillingInteractor(
            val billingFeatureProvider: IBillingFeatureProvider) : Provider<IBillingInteractor> {
        override fun get(): IBillingInteractor {
            val interactor: IBillingInteractor = billingFeatureProvider.getBillingInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to profileProvider.getSessionInteractor(), eagerly for ActivateOttTvPresenter and
     * lazily for the splash interactor.
     */
    open class ru_rt_video_app_profile_api_di_IProfileProvider_provideSessionInteractor(
            val profileProvider: IProfileProvider) : Provider<ISessionInteractor> {
        override fun get(): ISessionInteractor {
            val interactor: ISessionInteractor = profileProvider.getSessionInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to utilitiesProvider.corePreferences, reading the property again on each get().
     */
    open class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideCorePreferences(
            val utilitiesProvider: IUtilitiesProvider) : Provider<CorePreferences> {
        override fun get(): CorePreferences {
            val preferences: CorePreferences = utilitiesProvider.corePreferences
            UtcDates.G(preferences, "Cannot return null from a non-@Nullable component method")
            return preferences
        }
    }

    /**
     * Forwards to pushProvider.pushNotificationManager. The Router factory and
     * EditTransformerFragment consume it.
     */
    open class ru_rt_video_app_push_api_di_IPushProvider_providePushNotificationManager(
            val pushProvider: IPushProvider) : Provider<IPushNotificationManager> {
        override fun get(): IPushNotificationManager {
            // The !! makes a null manager fail with NullPointerException on this get() rather than
            // passing null on.
            val manager: IPushNotificationManager = pushProvider.pushNotificationManager!!
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards to analyticsProvider.getAnalyticManager(). It is the most frequently read adapter,
     * with one get() per fragment injection in most screens.
     */
    open class ru_rt_video_app_analytic_di_IAnalyticsProvider_provideAnalyticManager(
            val analyticsProvider: IAnalyticsProvider) : Provider<AnalyticManager> {
        override fun get(): AnalyticManager {
            val manager: AnalyticManager = analyticsProvider.getAnalyticManager()
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards to networkProvider.countryNotSupportedInterceptor. Only the Router factory captures
     * this adapter.
     */
    open class ru_rt_video_app_di_INetworkProvider_provideCountryNotSupportedInterceptor(
            val networkProvider: INetworkProvider) : Provider<CountryNotSupportedInterceptor> {
        override fun get(): CountryNotSupportedInterceptor {
            val interceptor: CountryNotSupportedInterceptor = networkProvider.countryNotSupportedInterceptor
            UtcDates.G(interceptor, "Cannot return null from a non-@Nullable component method")
            return interceptor
        }
    }

    /**
     * Forwards to networkProvider.tokenExpiredHelper. Like the interceptor, it is captured only by
     * the Router factory.
     */
    open class ru_rt_video_app_di_INetworkProvider_provideTokenExpiredHelper(
            val networkProvider: INetworkProvider) : Provider<TokenExpiredHelper> {
        override fun get(): TokenExpiredHelper {
            val helper: TokenExpiredHelper = networkProvider.tokenExpiredHelper
            UtcDates.G(helper, "Cannot return null from a non-@Nullable component method")
            return helper
        }
    }

    /**
     * Forwards to profileProvider.getLoginInteractor() on every get().
     */
    open class ru_rt_video_app_profile_api_di_IProfileProvider_provideLoginInteractor(
            val profileProvider: IProfileProvider) : Provider<ILoginInteractor> {
        override fun get(): ILoginInteractor {
            val interactor: ILoginInteractor = profileProvider.getLoginInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to profileProvider.getServiceInteractor() on every get().
     */
    open class ru_rt_video_app_profile_api_di_IProfileProvider_provideServiceInteractor(
            val profileProvider: IProfileProvider) : Provider<IServiceInteractor> {
        override fun get(): IServiceInteractor {
            val interactor: IServiceInteractor = profileProvider.getServiceInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to utilitiesProvider.errorMessageResolver on every get().
     */
    open class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideErrorMessageResolver(
            val utilitiesProvider: IUtilitiesProvider) : Provider<ErrorMessageResolver> {
        override fun get(): ErrorMessageResolver {
            val resolver: ErrorMessageResolver = utilitiesProvider.errorMessageResolver
            UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method")
            return resolver
        }
    }

    /**
     * Forwards to utilitiesProvider.resourceResolver on every get().
     */
    open class com_tordaria_zabava_dagger_v2_application_IUtilitiesProvider_provideResourceResolver(
            val utilitiesProvider: IUtilitiesProvider) : Provider<IResourceResolver> {
        override fun get(): IResourceResolver {
            val resolver: IResourceResolver = utilitiesProvider.resourceResolver
            UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method")
            return resolver
        }
    }

    /**
     * Forwards to profileProvider.getProfileInteractor() on every get().
     */
    open class ru_rt_video_app_profile_api_di_IProfileProvider_provideProfileInteractor(
            val profileProvider: IProfileProvider) : Provider<IProfileInteractor> {
        override fun get(): IProfileInteractor {
            val interactor: IProfileInteractor = profileProvider.getProfileInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to domainProvider.getTvInteractor() on every get().
     */
    open class ru_rt_video_app_domain_api_di_IDomainProvider_provideTvInteractor(
            val domainProvider: IDomainProvider) : Provider<ITvInteractor> {
        override fun get(): ITvInteractor {
            val interactor: ITvInteractor = domainProvider.getTvInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to domainProvider.getMediaItemInteractor() on every get().
     */
    open class ru_rt_video_app_domain_api_di_IDomainProvider_provideMediaItemInteractor(
            val domainProvider: IDomainProvider) : Provider<IMediaItemInteractor> {
        override fun get(): IMediaItemInteractor {
            val interactor: IMediaItemInteractor = domainProvider.getMediaItemInteractor()
            UtcDates.G(interactor, "Cannot return null from a non-@Nullable component method")
            return interactor
        }
    }

    /**
     * Forwards to androidComponent.context. TvPreferences and each Router capture this adapter,
     * while the companion helpers read the property directly.
     */
    open class com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(
            val androidComponent: IAndroidComponent) : Provider<Context> {
        override fun get(): Context {
            val context: Context = androidComponent.context
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method")
            return context
        }
    }

    /**
     * Forwards to utilsProvider.cacheManager. It is captured by the search and menu icon cache
     * factories.
     */
    open class ru_rt_video_app_utils_di_IUtilsProvider_provideCacheManager(
            val utilsProvider: IUtilsProvider) : Provider<CacheManager> {
        override fun get(): CacheManager {
            val manager: CacheManager = utilsProvider.cacheManager
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method")
            return manager
        }
    }

    /**
     * Forwards to utilsProvider.memoryPolicyHelper and is captured only by the search interactor
     * factory.
     */
    open class ru_rt_video_app_utils_di_IUtilsProvider_provideMemoryPolicyHelper(
            val utilsProvider: IUtilsProvider) : Provider<MemoryPolicyHelper> {
        override fun get(): MemoryPolicyHelper {
            val helper: MemoryPolicyHelper = utilsProvider.memoryPolicyHelper
            UtcDates.G(helper, "Cannot return null from a non-@Nullable component method")
            return helper
        }
    }

    /**
     * Forwards to utilsProvider.rxSchedulers. Many factories capture this adapter, and presenters
     * take its get() result at construction time.
     */
    open class ru_rt_video_app_utils_di_IUtilsProvider_provideRxSchedulersAbs(
            val utilsProvider: IUtilsProvider) : Provider<RxSchedulersAbs> {
        override fun get(): RxSchedulersAbs {
            val abs: RxSchedulersAbs = utilsProvider.rxSchedulers
            UtcDates.G(abs, "Cannot return null from a non-@Nullable component method")
            return abs
        }
    }

    /**
     * Forwards to networkProvider.remoteApi. This adapter is the common upstream of every
     * interactor factory in initialize.
     */
    open class ru_rt_video_app_di_INetworkProvider_provideRemoteApi(
            val networkProvider: INetworkProvider) : Provider<IRemoteApi> {
        override fun get(): IRemoteApi {
            val api: IRemoteApi = networkProvider.remoteApi
            UtcDates.G(api, "Cannot return null from a non-@Nullable component method")
            return api
        }
    }
}
