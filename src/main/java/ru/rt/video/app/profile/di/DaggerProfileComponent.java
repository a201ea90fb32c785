/*
 * Builds the profile feature's object graph and hands out its interactors and event sources
 * through the IProfileProvider getters. The constructor turns each service taken from
 * IProfileDependencies into a small provider that asks the dependencies object again on every
 * get(). It wraps each ProfileModule factory in DoubleCheck, so that object is created on its
 * first get() and reused afterwards. Each factory is wired to fields assigned before it, so the
 * constructor's assignment order follows the dependency chain, and every getter just reads one of
 * the cached providers.
 */
package ru.rt.video.app.profile.di;

import android.content.Context;

import com.google.android.material.datepicker.UtcDates;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.SystemInfoLoader;
import ru.rt.video.app.analytic.AnalyticManager;
import ru.rt.video.app.analytic.AppsFlyerAnalyticManager;
import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.api.interceptor.IApiBalancer;
import ru.rt.video.app.billing.api.IBillingInteractor;
import ru.rt.video.app.profile.api.di.IProfileDependencies;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.profile.api.interactors.IAgeLimitsInteractor;
import ru.rt.video.app.profile.api.interactors.IBlockedAccountInteractor;
import ru.rt.video.app.profile.api.interactors.IMenuLoadInteractor;
import ru.rt.video.app.profile.api.interactors.IProfileInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.profile.api.interactors.auth.ISessionInteractor;
import ru.rt.video.app.profile.api.interactors.service.IServiceInteractor;
import ru.rt.video.app.profile.api.interactors.settings.IProfileSettingsInteractor;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.profile.api.profileupdate.IProfileUpdateDispatcher;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Holds one Provider per object in the graph. The fields are public and non-final, but each
 * factory keeps the provider it was handed in the constructor, so reassigning a field later
 * changes only direct reads of that field, such as the getters.
 */
public final class DaggerProfileComponent implements IProfileProvider {
    /**
     * The fields filled from IProfileDependencies, such as remoteApi, hold non-caching adapters.
     * The fields filled from ProfileModule factories, such as ageLimitsInteractor, hold
     * DoubleCheck providers that create their object once.
     */
    public Provider<IRemoteApi> remoteApi;
    public Provider<MemoryPolicyHelper> memoryPolicyHelper;
    public Provider<CacheManager> cacheManager;
    public Provider<IAgeLimitsInteractor> ageLimitsInteractor;
    public Provider<IProfilePrefs> profilePrefs;
    public Provider<AnalyticManager> analyticManager;
    public Provider<IProfileUpdateDispatcher> profileUpdateDispatcher;
    public Provider<RxSchedulersAbs> rxSchedulersAbs;
    public Provider<IProfileInteractor> profileInteractor;
    public Provider<SystemInfoLoader> systemInfoLoader;
    public Provider<IMenuLoadInteractor> menuLoadInteractor;
    public Provider<IServiceInteractor> serviceInteractor;
    public Provider<Context> context;
    public Provider<IApiBalancer> apiBalancer;
    public Provider<IBlockedAccountInteractor> blockedAccountInteractor;
    public Provider<ISessionInteractor> sessionInteractor;
    public Provider<IProfileSettingsInteractor> profileSettingsInteractor;
    public Provider<IBillingInteractor> billingInteractor;
    public Provider<IRemindersInteractor> remindersInteractor;
    public Provider<AppsFlyerAnalyticManager> appsFlyerAnalyticManager;
    public Provider<ILoginInteractor> loginInteractor;
    public Provider<IProfileEvents> profileEvents;
    public Provider<IProfileSettingsEvents> profileSettingsEvents;
    public Provider<ISessionEvents> sessionEvents;

    /**
     * The module and the dependencies object are only stored inside the providers created here.
     * The adapters for IProfileDependencies do not call it until their own get() runs.
     */
    public DaggerProfileComponent(ProfileModule profileModule, IProfileDependencies iProfileDependencies, DaggerProfileComponent$1 access) {
        // remoteApi, memoryPolicyHelper and cacheManager must be assigned before the age-limits
        // factory below receives them. Moving any of them after that statement would pass null
        // into the factory.
        this.remoteApi = new RemoteApiProvider(iProfileDependencies);
        this.memoryPolicyHelper = new MemoryPolicyHelperProvider(iProfileDependencies);
        this.cacheManager = new CacheManagerProvider(iProfileDependencies);
        // Only objects built by ProfileModule are wrapped with DoubleCheck.provider. The factories below
        // receive these wrapped fields, not the raw factories.
        this.ageLimitsInteractor = DoubleCheck.provider(new ProfileModule_ProvideAgeLimitsInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.memoryPolicyHelper, this.cacheManager));
        this.profilePrefs = new ProfilePrefsProvider(iProfileDependencies);
        this.analyticManager = new AnalyticManagerProvider(iProfileDependencies);
        // The dispatcher factory needs nothing but the module. It is assigned before
        // profileInteractor and loginInteractor because both receive this same DoubleCheck
        // provider and so share one dispatcher.
        this.profileUpdateDispatcher = DoubleCheck.provider(new ProfileModule_ProvideProfileUpdateDispatcherFactory(profileModule));
        this.rxSchedulersAbs = new RxSchedulersAbsProvider(iProfileDependencies);
        // Needs seven earlier fields, including the cached ageLimitsInteractor and
        // profileUpdateDispatcher, so it has to come after all of them.
        this.profileInteractor = DoubleCheck.provider(new ProfileModule_ProvideProfileInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.cacheManager, this.profilePrefs, this.analyticManager, this.ageLimitsInteractor, this.profileUpdateDispatcher, this.rxSchedulersAbs));
        this.systemInfoLoader = new SystemInfoLoaderProvider(iProfileDependencies);
        // menuLoadInteractor feeds the service, session and login factories, so it is built before
        // all three.
        this.menuLoadInteractor = DoubleCheck.provider(new ProfileModule_ProvideMenuLoadInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.profilePrefs, this.systemInfoLoader, this.memoryPolicyHelper, this.cacheManager));
        // Must precede sessionInteractor, which receives this provider together with
        // menuLoadInteractor.
        this.serviceInteractor = DoubleCheck.provider(new ProfileModule_ProvideServiceInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.memoryPolicyHelper, this.menuLoadInteractor, this.cacheManager, this.rxSchedulersAbs));
        this.context = new ContextProvider(iProfileDependencies);
        this.apiBalancer = new ApiBalancerProvider(iProfileDependencies);
        // blockedAccountInteractor needs only remoteApi, and the session factory on the next line
        // is its only consumer.
        this.blockedAccountInteractor = DoubleCheck.provider(new ProfileModule_ProvideBlockedAccountInteractor$profile_userReleaseFactory(profileModule, this.remoteApi));
        // sessionInteractor takes eight providers, including context and apiBalancer, which are
        // assigned just above for this factory alone. It is in turn handed to the login and
        // session-event factories.
        this.sessionInteractor = DoubleCheck.provider(new ProfileModule_ProvideSessionInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.context, this.profilePrefs, this.menuLoadInteractor, this.serviceInteractor, this.cacheManager, this.apiBalancer, this.blockedAccountInteractor));
        this.profileSettingsInteractor = DoubleCheck.provider(new ProfileModule_ProvideProfileSettingsInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.cacheManager, this.profilePrefs));
        // billingInteractor, remindersInteractor and appsFlyerAnalyticManager are used only by the
        // login factory, so they are assigned just before it.
        this.billingInteractor = new BillingInteractorProvider(iProfileDependencies);
        this.remindersInteractor = new RemindersInteractorProvider(iProfileDependencies);
        this.appsFlyerAnalyticManager = new AppsFlyerAnalyticManagerProvider(iProfileDependencies);
        // The login factory has the most inputs: eleven providers plus the module. It depends on
        // sessionInteractor, menuLoadInteractor and profileInteractor being assigned already.
        this.loginInteractor = DoubleCheck.provider(new ProfileModule_ProvideLoginInteractor$profile_userReleaseFactory(profileModule, this.remoteApi, this.profilePrefs, this.sessionInteractor, this.menuLoadInteractor, this.billingInteractor, this.remindersInteractor, this.profileInteractor, this.appsFlyerAnalyticManager, this.analyticManager, this.profileUpdateDispatcher, this.rxSchedulersAbs));
        // The three event providers come last because each is built from one interactor assigned
        // above: profile events from profileInteractor, settings events from
        // profileSettingsInteractor, and session events from sessionInteractor.
        this.profileEvents = DoubleCheck.provider(new ProfileModule_ProvideProfileEvents$profile_userReleaseFactory(profileModule, this.profileInteractor));
        this.profileSettingsEvents = DoubleCheck.provider(new ProfileModule_ProvideProfileSettingsEvents$profile_userReleaseFactory(profileModule, this.profileSettingsInteractor));
        this.sessionEvents = DoubleCheck.provider(new ProfileModule_ProvideSessionEvents$profile_userReleaseFactory(profileModule, this.sessionInteractor));
    }

    /**
     * Every getter calls get() on a DoubleCheck-wrapped field. The first call creates the object,
     * and later calls on the same component return that same instance.
     */
    @Override
    public IProfileSettingsInteractor getProfileSettingsInteractor() {
        return this.profileSettingsInteractor.get();
    }

    @Override
    public IProfileEvents getProfileEvents() {
        return this.profileEvents.get();
    }

    /**
     * Reads the same DoubleCheck provider that the login and session-event factories were given.
     * Whatever any of them obtain from it is the single cached session interactor.
     */
    @Override
    public ISessionInteractor getSessionInteractor() {
        return this.sessionInteractor.get();
    }

    @Override
    public IServiceInteractor getServiceInteractor() {
        return this.serviceInteractor.get();
    }

    @Override
    public IProfileSettingsEvents getProfileSettingsEvents() {
        return this.profileSettingsEvents.get();
    }

    @Override
    public IAgeLimitsInteractor getAgeLimitsInteractor() {
        return this.ageLimitsInteractor.get();
    }

    @Override
    public ISessionEvents getSessionEvents() {
        return this.sessionEvents.get();
    }

    @Override
    public IMenuLoadInteractor getMenuLoadInteractor() {
        return this.menuLoadInteractor.get();
    }

    @Override
    public ILoginInteractor getLoginInteractor() {
        return this.loginInteractor.get();
    }

    @Override
    public IBlockedAccountInteractor getBlockedAccountInteractor() {
        return this.blockedAccountInteractor.get();
    }

    @Override
    public IProfileInteractor getProfileInteractor() {
        return this.profileInteractor.get();
    }

    /**
     * Implements the raw Provider type, so get() returns Object, and the typed field accepts it
     * only through an unchecked conversion. It is not wrapped in DoubleCheck, so each get() calls
     * getAppsFlyerAnalyticManager() again. Only the login factory uses it.
     */
    public static class AppsFlyerAnalyticManagerProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public AppsFlyerAnalyticManagerProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            AppsFlyerAnalyticManager appsFlyerAnalyticManager = this.profileDependencies.getAppsFlyerAnalyticManager();
            UtcDates.G(appsFlyerAnalyticManager, "Cannot return null from a non-@Nullable component method");
            return appsFlyerAnalyticManager;
        }
    }

    /**
     * A non-caching adapter: each get() asks IProfileDependencies.getRemindersInteractor() afresh.
     * Only the login factory receives it.
     */
    public static class RemindersInteractorProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public RemindersInteractorProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            IRemindersInteractor remindersInteractor = this.profileDependencies.getRemindersInteractor();
            UtcDates.G(remindersInteractor, "Cannot return null from a non-@Nullable component method");
            return remindersInteractor;
        }
    }

    /**
     * A non-caching adapter over getBillingInteractor(), consumed only by the login factory.
     */
    public static class BillingInteractorProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public BillingInteractorProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            IBillingInteractor billingInteractor = this.profileDependencies.getBillingInteractor();
            UtcDates.G(billingInteractor, "Cannot return null from a non-@Nullable component method");
            return billingInteractor;
        }
    }

    /**
     * A non-caching adapter over getApiBalancer(). The session factory is its only consumer.
     */
    public static class ApiBalancerProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public ApiBalancerProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            IApiBalancer apiBalancer = this.profileDependencies.getApiBalancer();
            UtcDates.G(apiBalancer, "Cannot return null from a non-@Nullable component method");
            return apiBalancer;
        }
    }

    /**
     * Each get() fetches the Android Context from IProfileDependencies again. Only the session
     * factory receives this provider.
     */
    public static class ContextProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public ContextProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            Context context = this.profileDependencies.getContext();
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * A non-caching adapter over getSystemInfoLoader(), used only by the menu-load factory.
     */
    public static class SystemInfoLoaderProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public SystemInfoLoaderProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            SystemInfoLoader systemInfoLoader = this.profileDependencies.getSystemInfoLoader();
            UtcDates.G(systemInfoLoader, "Cannot return null from a non-@Nullable component method");
            return systemInfoLoader;
        }
    }

    /**
     * Delegates to getRxSchedulers(), whose name differs from the type's. The profile, service and
     * login factories all receive this one adapter, and it does no caching.
     */
    public static class RxSchedulersAbsProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public RxSchedulersAbsProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            RxSchedulersAbs rxSchedulersAbs = this.profileDependencies.getRxSchedulers();
            UtcDates.G(rxSchedulersAbs, "Cannot return null from a non-@Nullable component method");
            return rxSchedulersAbs;
        }
    }

    /**
     * A non-caching adapter over getAnalyticManager(), shared by the profile and login factories.
     */
    public static class AnalyticManagerProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public AnalyticManagerProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            AnalyticManager analyticManager = this.profileDependencies.getAnalyticManager();
            UtcDates.G(analyticManager, "Cannot return null from a non-@Nullable component method");
            return analyticManager;
        }
    }

    /**
     * A non-caching adapter over getProfilePrefs(). It is passed to five factories: profile,
     * menu-load, session, profile-settings and login.
     */
    public static class ProfilePrefsProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public ProfilePrefsProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            IProfilePrefs profilePrefs = this.profileDependencies.getProfilePrefs();
            UtcDates.G(profilePrefs, "Cannot return null from a non-@Nullable component method");
            return profilePrefs;
        }
    }

    /**
     * A non-caching adapter over getCacheManager(). It feeds six factories: age-limits, profile,
     * menu-load, service, session and profile-settings.
     */
    public static class CacheManagerProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public CacheManagerProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            CacheManager cacheManager = this.profileDependencies.getCacheManager();
            UtcDates.G(cacheManager, "Cannot return null from a non-@Nullable component method");
            return cacheManager;
        }
    }

    /**
     * A non-caching adapter over getMemoryPolicyHelper(), passed to the age-limits, menu-load and
     * service factories.
     */
    public static class MemoryPolicyHelperProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public MemoryPolicyHelperProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            MemoryPolicyHelper memoryPolicyHelper = this.profileDependencies.getMemoryPolicyHelper();
            UtcDates.G(memoryPolicyHelper, "Cannot return null from a non-@Nullable component method");
            return memoryPolicyHelper;
        }
    }

    /**
     * Each get() calls getRemoteApi() again. It is handed to every module factory except the
     * update-dispatcher factory and the three event factories.
     */
    public static class RemoteApiProvider implements Provider {
        public final IProfileDependencies profileDependencies;

        public RemoteApiProvider(IProfileDependencies profileDependencies) {
            this.profileDependencies = profileDependencies;
        }

        @Override
        public Object get() {
            IRemoteApi remoteApi = this.profileDependencies.getRemoteApi();
            UtcDates.G(remoteApi, "Cannot return null from a non-@Nullable component method");
            return remoteApi;
        }
    }
}
