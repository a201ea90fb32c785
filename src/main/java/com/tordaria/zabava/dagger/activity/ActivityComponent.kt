/*
 * Declares what the activity-level component hands out, in three kinds of members. Getters with no
 * arguments return shared managers, preferences and the analytics manager. Inject overloads each
 * take one screen class. Methods that take a module return a narrower component for devices,
 * authorization, services, media positions, PIN, profile or TV. A call to inject resolves only to
 * an overload whose parameter type matches the argument, so each new screen class needs its own
 * entry here.
 */
package com.tordaria.zabava.dagger.activity

import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment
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
import com.tordaria.zabava.dagger.service.ServiceComponent
import com.tordaria.zabava.dagger.service.ServiceModule
import com.tordaria.zabava.dagger.tv.TvComponent
import com.tordaria.zabava.dagger.tv.TvModule
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.tordaria.zabava.dagger.application.IPinCodeNavigatorProxyProvider
import com.tordaria.zabava.receiver.UpdateAppHandler
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationManager
import com.tordaria.zabava.utils.CorePreferences
import com.tordaria.zabava.utils.TvPreferences
import ru.rt.video.app.analytic.AnalyticManager
import ru.rt.video.app.billing.api.IBillingManager
import ru.rt.video.app.push.PushNotificationReceiver
import ru.rt.video.app.push.api.IResponseNotificationManager
import com.tordaria.zabava.ui.authorization.view.AuthorizationActivity
import com.tordaria.zabava.ui.common.guided.GuidedStepMultipleActionsFragment
import com.tordaria.zabava.ui.developer.reminders.RemindersDevelopFragment
import com.tordaria.zabava.ui.epg.details.view.EpgDetailsFragment
import com.tordaria.zabava.ui.epg.tvguide.view.EpgFragment
import com.tordaria.zabava.ui.error.general.view.ErrorFragment
import com.tordaria.zabava.ui.help.view.HelpFragment
import com.tordaria.zabava.ui.mediaitem.details.view.MediaItemDetailsFragment
import com.tordaria.zabava.ui.mediaitem.list.view.MediaItemListFragment
import com.tordaria.zabava.ui.mediaitem.seasons.view.SeasonsFragment
import com.tordaria.zabava.ui.mediaview.MediaViewDetailsFragment
import com.tordaria.zabava.ui.mediaview.view.MediaViewFragment
import com.tordaria.zabava.ui.menu.view.MenuFragment
import com.tordaria.zabava.ui.mycollection.view.MyCollectionFragment
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvFragment
import com.tordaria.zabava.ui.otttv.view.ActivateOttTvSuccessFragment
import com.tordaria.zabava.ui.promo.view.ActivatePromocodeFragment
import com.tordaria.zabava.ui.purchase.billing.view.BillingConfirmGuidedStepFragment
import com.tordaria.zabava.ui.purchase.history.view.PurchaseHistoryFragment
import com.tordaria.zabava.ui.purchase.info.view.AccountInfoFragment
import com.tordaria.zabava.ui.purchase.paymentmethods.view.ChoicePaymentMethodsFragment
import com.tordaria.zabava.ui.purchase.purchaseoptions.view.PurchaseOptionsFragment
import com.tordaria.zabava.ui.purchase.refill.RefillActivity
import com.tordaria.zabava.ui.qa.base.view.QaFragment
import com.tordaria.zabava.ui.reminders.notification.ReminderNotificationDialog
import com.tordaria.zabava.ui.salescreen.view.SaleScreenFragment
import com.tordaria.zabava.ui.settings.agreement.view.TermsFragment
import com.tordaria.zabava.ui.tvcard.demo.view.BuyChannelFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import com.tordaria.zabava.system.search.redirect.SearchRedirectFragment
import com.tordaria.zabava.ui.purchase.info.view.PurchaseInfoFragment
import com.tordaria.zabava.ui.settings.view.SettingsFragment
import com.tordaria.zabava.ui.accountsettings.change.view.AccountSettingsChangeFragment

/**
 * Besides what IPinCodeNavigatorProxyProvider declares, hands BaseActivity its dependencies.
 */
interface ActivityComponent : IPinCodeNavigatorProxyProvider {
    /**
     * These getters let code that holds the component get one dependency directly, without a class
     * of its own to inject into.
     */
    fun billingManager(): IBillingManager
    /**
     * ActivityModule_ProvideReminderNotificationManager builds this type from an ActivityHolder,
     * CorePreferences and Rx schedulers.
     */
    fun reminderNotificationManager(): ReminderNotificationManager
    fun responseNotificationManager(): IResponseNotificationManager
    fun pushNotificationReceiver(): PushNotificationReceiver
    /**
     * LocalBroadcastManager delivers broadcasts only within this app's process, not to other apps.
     */
    fun broadcastManager(): LocalBroadcastManager
    fun corePreferences(): CorePreferences
    /**
     * TvPreferences and AnalyticManager are also among the nine providers that
     * ActivityModule_ProvideRouter reads to construct a Router.
     */
    fun tvPreferences(): TvPreferences
    fun updateAppHandler(): UpdateAppHandler
    fun analyticManager(): AnalyticManager

    /**
     * Kotlin picks the inject overload by the argument's static type at compile time, so every
     * injectable class needs its own entry. Activities (this one and RefillActivity) and
     * ReminderNotificationDialog are listed next to the fragments.
     */
    fun inject(instance: AuthorizationActivity)
    fun inject(instance: GuidedStepMultipleActionsFragment)
    fun inject(instance: RemindersDevelopFragment)
    fun inject(instance: EpgDetailsFragment)
    fun inject(instance: EpgFragment)
    fun inject(instance: ErrorFragment)
    fun inject(instance: HelpFragment)
    fun inject(instance: MediaItemDetailsFragment)
    fun inject(instance: MediaItemListFragment)
    fun inject(instance: SeasonsFragment)
    fun inject(instance: MediaViewDetailsFragment)
    fun inject(instance: MediaViewFragment)
    fun inject(instance: MenuFragment)
    fun inject(instance: MyCollectionFragment)
    fun inject(instance: ActivateOttTvFragment)
    fun inject(instance: ActivateOttTvSuccessFragment)
    fun inject(instance: ActivatePromocodeFragment)
    fun inject(instance: BillingConfirmGuidedStepFragment)
    fun inject(instance: PurchaseHistoryFragment)
    fun inject(instance: AccountInfoFragment)
    fun inject(instance: ChoicePaymentMethodsFragment)
    fun inject(instance: PurchaseOptionsFragment)
    fun inject(instance: RefillActivity)
    fun inject(instance: QaFragment)
    fun inject(instance: ReminderNotificationDialog)
    fun inject(instance: SaleScreenFragment)
    fun inject(instance: TermsFragment)
    fun inject(instance: BuyChannelFragment)
    fun inject(instance: TvChannelDemoFragment)
    /**
     * Each of these methods takes the module for the narrower component it returns, so the caller
     * must construct that module first. In Dagger, a component returned this way can also use the
     * bindings of this one.
     */
    fun devicesListComponent(devicesListModule: DevicesListModule): DevicesListComponent
    fun authorizationComponent(authorizationModule: AuthorizationModule): AuthorizationComponent
    fun serviceComponent(serviceModule: ServiceModule): ServiceComponent
    fun mediaPositionsListComponent(mediaPositionsListModule: MediaPositionsListModule): MediaPositionsListComponent
    fun pinComponent(pinModule: PinModule): PinComponent
    fun profileComponent(profileModule: ProfileModule): ProfileComponent
    fun tvComponent(tvModule: TvModule): TvComponent
    /**
     * These inject overloads sit after the factory methods only in source order; member order in
     * an interface has no effect on which overload a call selects.
     */
    fun inject(instance: SearchRedirectFragment)
    fun inject(instance: PurchaseInfoFragment)
    fun inject(instance: SettingsFragment)
    fun inject(instance: AccountSettingsChangeFragment)
    fun inject(instance: KaraokePlayerFragment)
}
