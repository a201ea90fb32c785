/*
 * Dagger component that wires the billing feature: the constructor builds a graph of Provider
 * objects, some backed by BillingFeatureModule factories and some forwarding to
 * IBillingFeatureDependencies, and the getters and inject(PurchaseSyncService) read from that
 * graph. Providers wrapped in DoubleCheck.provider create their object on the first get() and
 * return that same instance afterwards, so the billing manager, events manager, interactor and
 * events are each shared within one component instance. The forwarding providers are unscoped and
 * call the dependencies interface every time. Providers are assigned in dependency order, since
 * each factory keeps the provider references it is given.
 */
package ru.rt.video.app.billing.di;

import android.content.Context;

import com.google.android.material.datepicker.UtcDates;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.billing.api.IBillingEventsManager;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.billing.api.IBillingManager;
import ru.rt.video.app.billing.api.di.IBillingFeatureDependencies;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher;
import ru.rt.video.app.billing.service.PurchaseServiceDispatcher_Factory;
import ru.rt.video.app.billing.service.PurchaseSyncService;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerBillingFeatureComponent implements BillingFeatureComponent {

    /**
     * Read only by inject(), which takes the schedulers and network prefs straight from it; the
     * forwarding adapters keep their own reference taken from the constructor parameter.
     */
    public final IBillingFeatureDependencies dependencies;
    public Provider<IBillingManager> provideBillingManager$billing_userReleaseProvider;
    public Provider<IBillingInteractor> billingInteractorProvider;
    public Provider<IBillingEvents> billingEventsProvider;
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<IBillingPrefs> billingPrefsProvider;
    public Provider<Context> contextProvider;
    /**
     * Unscoped, so every get() constructs a new PurchaseServiceDispatcher from a freshly fetched
     * Context.
     */
    public Provider<PurchaseServiceDispatcher> purchaseServiceDispatcherProvider;
    public Provider<IBillingEventsManager> provideBillingEventsManager$billing_userReleaseProvider;
    public Provider<AppInfoHelper> appInfoHelperProvider;
    public Provider<CacheManager> cacheManagerProvider;

    public DaggerBillingFeatureComponent(BillingFeatureModule billingFeatureModule, IBillingFeatureDependencies dependencies) {
        // The module goes to each module-backed factory; the BillingManager and
        // BillingEventsManager factories throw NullPointerException from get() when it is null, so
        // that error appears on first use.
        this.provideBillingManager$billing_userReleaseProvider =
                DoubleCheck.provider(new BillingFeatureModule_ProvideBillingManager$billing_userReleaseFactory(billingFeatureModule));
        // Each adapter forwards get() to the matching IBillingFeatureDependencies getter, so
        // values come from the host on every call and nothing is cached here.
        this.remoteApiProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getRemoteApi(dependencies);
        this.billingPrefsProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getBillingPrefs(dependencies);
        this.contextProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getContext(dependencies);
        // Must follow the contextProvider assignment: the factory stores the provider reference it
        // receives, so building it earlier would capture null and fail when get() is called.
        this.purchaseServiceDispatcherProvider = new PurchaseServiceDispatcher_Factory(this.contextProvider);
        // This single provider object is both passed to the interactor factory and read by
        // getBillingEventsManager(), so both see the same instance it yields.
        this.provideBillingEventsManager$billing_userReleaseProvider =
                DoubleCheck.provider(new BillingFeatureModule_ProvideBillingEventsManager$billing_userReleaseFactory(billingFeatureModule));
        this.appInfoHelperProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getAppInfoHelper(dependencies);
        this.cacheManagerProvider = new ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getCacheManager(dependencies);
        // Built only after all six inputs are assigned, because the factory takes them as
        // constructor arguments; DoubleCheck makes the factory's get() run once per component and
        // reuses the result.
        this.billingInteractorProvider = DoubleCheck.provider(
                new BillingFeatureModule_ProvideBillingInteractor$billing_userReleaseFactory(
                        billingFeatureModule,
                        this.remoteApiProvider,
                        this.billingPrefsProvider,
                        this.purchaseServiceDispatcherProvider,
                        this.provideBillingEventsManager$billing_userReleaseProvider,
                        this.appInfoHelperProvider,
                        this.cacheManagerProvider));

        // Must come after billingInteractorProvider, whose current value the factory receives;
        // swapping the two statements would pass null.
        this.billingEventsProvider = DoubleCheck.provider(
                new BillingFeatureModule_ProvideBillingEvents$billing_userReleaseFactory(
                        billingFeatureModule, this.billingInteractorProvider));
        this.dependencies = dependencies;
    }

    /**
     * Returns the same IBillingManager on every call for this component because the provider is
     * DoubleCheck-wrapped.
     */
    @Override
    public IBillingManager getBillingManager() {
        return this.provideBillingManager$billing_userReleaseProvider.get();
    }

    @Override
    public IBillingInteractor getBillingInteractor() {
        return this.billingInteractorProvider.get();
    }

    @Override
    public IBillingEvents getBillingEvents() {
        return this.billingEventsProvider.get();
    }

    @Override
    public IBillingEventsManager getBillingEventsManager() {
        return this.provideBillingEventsManager$billing_userReleaseProvider.get();
    }

    /**
     * Field injection: sets interactor to the shared scoped instance and rxSchedulers to whatever
     * the dependencies return at call time; it must run before the service uses either field.
     */
    @Override
    public void inject(PurchaseSyncService service) {
        service.interactor = this.billingInteractorProvider.get();
        RxSchedulersAbs rxSchedulersAbs = this.dependencies.getRxSchedulers();
        UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
        service.rxSchedulers = rxSchedulersAbs;
        UtcDates.G(this.dependencies.getNetworkPrefs(), "Cannot return null from a non-@Nullable component method");
    }

    /**
     * Static nested adapters hold only the dependencies object, not the component; each get()
     * passes the getter's result to UtcDates.G with a non-null message before returning it.
     */
    public static class ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getAppInfoHelper implements Provider<AppInfoHelper> {
        public final IBillingFeatureDependencies billingFeatureDependencies;

        public ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getAppInfoHelper(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.billingFeatureDependencies = iBillingFeatureDependencies;
        }

        @Override
        public AppInfoHelper get() {
            AppInfoHelper appInfoHelper = this.billingFeatureDependencies.getAppInfoHelper();
            UtcDates.G(appInfoHelper, "Cannot return null from a non-@Nullable component method");
            return appInfoHelper;
        }
    }

    public static class ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getBillingPrefs implements Provider<IBillingPrefs> {
        public final IBillingFeatureDependencies billingFeatureDependencies;

        public ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getBillingPrefs(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.billingFeatureDependencies = iBillingFeatureDependencies;
        }

        @Override
        public IBillingPrefs get() {
            IBillingPrefs billingPrefs = this.billingFeatureDependencies.getBillingPrefs();
            UtcDates.G(billingPrefs, "Cannot return null from a non-@Nullable component method");
            return billingPrefs;
        }
    }

    public static class ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getCacheManager implements Provider<CacheManager> {
        public final IBillingFeatureDependencies billingFeatureDependencies;

        public ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getCacheManager(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.billingFeatureDependencies = iBillingFeatureDependencies;
        }

        @Override
        public CacheManager get() {
            CacheManager cacheManager = this.billingFeatureDependencies.getCacheManager();
            UtcDates.G(cacheManager, "Cannot return null from a non-@Nullable component method");
            return cacheManager;
        }
    }

    public static class ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getContext implements Provider<Context> {
        public final IBillingFeatureDependencies billingFeatureDependencies;

        public ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getContext(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.billingFeatureDependencies = iBillingFeatureDependencies;
        }

        @Override
        public Context get() {
            // Feeds PurchaseServiceDispatcher_Factory, so every new dispatcher asks the
            // dependencies for a Context again.
            Context context = this.billingFeatureDependencies.getContext();
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static class ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getRemoteApi implements Provider<IRemoteApi> {
        public final IBillingFeatureDependencies billingFeatureDependencies;

        public ru_rt_video_app_billing_api_di_IBillingFeatureDependencies_getRemoteApi(IBillingFeatureDependencies iBillingFeatureDependencies) {
            this.billingFeatureDependencies = iBillingFeatureDependencies;
        }

        @Override
        public IRemoteApi get() {
            IRemoteApi remoteApi = this.billingFeatureDependencies.getRemoteApi();
            UtcDates.G(remoteApi, "Cannot return null from a non-@Nullable component method");
            return remoteApi;
        }
    }
}
