/*
 * Builds a graph of providers for the app's shared preferences and utilities, once, in the
 * constructor, using UtilitiesModule factories and the context exposed by an IAndroidComponent.
 * Most providers are wrapped with Dagger's DoubleCheck, so each object is created lazily on its
 * first get() and the same instance is returned afterwards. Each public getter, serving both
 * IUtilitiesProvider and IGlideDependencies, just calls get() on the matching field. The first
 * call for a type may therefore also create the objects that type depends on, and the
 * constructor's step order follows those dependencies.
 */
package com.tordaria.zabava.dagger.v2.application;

import android.content.Context;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.log.FileLogger;
import com.tordaria.zabava.remote.config.IFeatureManager;
import com.tordaria.zabava.remote.config.IFeaturesPrefs;
import com.tordaria.zabava.remote.config.IRemoteConfig;
import com.tordaria.zabava.utils.CorePreferences;
import com.tordaria.zabava.utils.ErrorMessageResolver;
import com.tordaria.zabava.utils.fabric.FabricInitializer;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.analytic.prefs.IAnalyticPrefs;
import ru.rt.video.app.billing.api.preferences.IBillingPrefs;
import ru.rt.video.app.domain.api.preference.IAppRatingPrefs;
import ru.rt.video.app.glide.di.IGlideDependencies;
import ru.rt.video.app.glide.preference.IGlidePrefs;
import ru.rt.video.app.pincode.api.preferences.IPinPrefs;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.profile.api.preferences.IProfilePrefs;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.utils.FileUtils;
import ru.rt.video.app.utils.IResourceResolver;

public final class DaggerUtilitiesComponent implements IUtilitiesProvider, IGlideDependencies {

    /**
     * Every field is assigned in the constructor and never reassigned elsewhere in this class.
     */
    public Provider<IAnalyticPrefs> analyticPrefsProvider;
    public Provider<IAppRatingPrefs> appRatingPrefsProvider;
    public Provider<IBillingPrefs> billingPrefsProvider;
    public Provider<Context> contextProvider;
    public Provider<CorePreferences> corePreferencesProvider;
    public Provider<ErrorMessageResolver> errorMessageResolverProvider;
    public Provider<FabricInitializer> fabricInitializerProvider;
    public Provider<IFeatureManager> featureManagerProvider;
    public Provider<IFeaturesPrefs> featuresPrefsProvider;
    public Provider<FileLogger> fileLoggerProvider;
    public Provider<FileUtils> fileUtilsProvider;
    public Provider<IGlidePrefs> glidePrefsProvider;
    public Provider<INetworkPrefs> networkPrefsProvider;
    public Provider<IPinPrefs> pinPrefsProvider;
    public Provider<IProfilePrefs> profilePrefsProvider;
    public Provider<IPushPrefs> pushPrefsProvider;
    public Provider<IRemoteConfig> remoteConfigProvider;
    public Provider<IResourceResolver> resourceResolverProvider;

    /**
     * Adapts IAndroidComponent.getContext() to the Provider interface so module factories can take
     * the context like any other dependency. It is not wrapped in DoubleCheck, so each get() asks
     * the Android component again.
     */
    public static class com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext implements Provider {
        public final IAndroidComponent androidComponent;

        public com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(IAndroidComponent androidComponent) {
            this.androidComponent = androidComponent;
        }

        @Override
        public Object get() {
            Context context = this.androidComponent.getContext();
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    /**
     * The marker parameter is not read. The module is handed to every factory, and the Android
     * component is reached only through contextProvider.
     */
    public DaggerUtilitiesComponent(UtilitiesModule utilitiesModuleParam, IAndroidComponent androidComponentParam, DaggerUtilitiesComponent$1 marker) {
        // DoubleCheck.provider makes each factory run at most once and shares its result. Building
        // these wrappers does not yet create any preference object; that waits for the first
        // get().
        this.analyticPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideAnalyticPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.corePreferencesProvider = DoubleCheck.provider(new UtilitiesModule_ProvideCorePreferences$core_userReleaseFactory(utilitiesModuleParam));
        this.networkPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideNetworkPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.glidePrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideGlidePrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.appRatingPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideRatingPrefsFactory(utilitiesModuleParam));
        DoubleCheck.provider(new UtilitiesModule_ProvideDomainPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.billingPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideBillingPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.pushPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvidePushPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.pinPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvidePinPrefs$core_userReleaseFactory(utilitiesModuleParam));
        this.profilePrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideProfilePrefs$core_userReleaseFactory(utilitiesModuleParam));
        DoubleCheck.provider(new UtilitiesModule_ProvideOfflinePrefs$core_userReleaseFactory(utilitiesModuleParam));
        DoubleCheck.provider(new UtilitiesModule_ProvideDrmPlayerSettings$core_userReleaseFactory(utilitiesModuleParam));
        // This must be assigned before the factories below that take it, because they receive the
        // field's current value; moving this line lower would hand them null.
        this.contextProvider = new com_tordaria_zabava_dagger_v2_application_IAndroidComponent_provideContext(androidComponentParam);
        this.resourceResolverProvider = DoubleCheck.provider(new UtilitiesModule_ProvideResourceResolver$core_userReleaseFactory(utilitiesModuleParam, this.contextProvider));
        // Needs both resourceResolverProvider and networkPrefsProvider assigned above. Because
        // networkPrefsProvider is cached, this factory is given the same provider whose instance
        // getNetworkPrefs() returns.
        this.errorMessageResolverProvider = DoubleCheck.provider(new UtilitiesModule_ProvideErrorMessageResolver$core_userReleaseFactory(utilitiesModuleParam, this.resourceResolverProvider, this.networkPrefsProvider));
        this.fileUtilsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideLogFileUtils$core_userReleaseFactory(utilitiesModuleParam, this.contextProvider));
        DoubleCheck.provider(new UtilitiesModule_ProvideOfflineAssetsHelperFactory(utilitiesModuleParam, this.contextProvider, this.fileUtilsProvider));
        this.fabricInitializerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFabricInitializer$core_userReleaseFactory(utilitiesModuleParam, this.contextProvider));
        DoubleCheck.provider(new UtilitiesModule_ProvideAlarmManager$core_userReleaseFactory(utilitiesModuleParam, this.contextProvider));
        this.fileLoggerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFileLog$core_userReleaseFactory(utilitiesModuleParam, this.contextProvider));
        this.remoteConfigProvider = DoubleCheck.provider(new UtilitiesModule_ProvideConfigManager$core_userReleaseFactory(utilitiesModuleParam));
        this.featuresPrefsProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFeaturePreferences$core_userReleaseFactory(utilitiesModuleParam));
        // Comes last because it takes the remote-config and feature-prefs providers built on the
        // two lines above. A first getFeatureManager() call can therefore also create the
        // RemoteConfigManager and the feature preferences.
        this.featureManagerProvider = DoubleCheck.provider(new UtilitiesModule_ProvideFeatureManager$core_userReleaseFactory(utilitiesModuleParam, this.remoteConfigProvider, this.featuresPrefsProvider));
    }

    @Override
    public IFeatureManager getFeatureManager() {
        return this.featureManagerProvider.get();
    }

    @Override
    public IProfilePrefs getProfilePrefs() {
        return this.profilePrefsProvider.get();
    }

    @Override
    public IGlidePrefs getGlidePrefs() {
        return this.glidePrefsProvider.get();
    }

    @Override
    public FileLogger getFileLogger() {
        // The file logger and the file utils come from separate cached providers, each built from
        // the context provider on first use.
        return this.fileLoggerProvider.get();
    }

    @Override
    public FileUtils getFileUtils() {
        return this.fileUtilsProvider.get();
    }

    @Override
    public FabricInitializer getFabricInitializer() {
        return this.fabricInitializerProvider.get();
    }

    @Override
    public IBillingPrefs getBillingPrefs() {
        return this.billingPrefsProvider.get();
    }

    @Override
    public IPushPrefs getPushPrefs() {
        return this.pushPrefsProvider.get();
    }

    @Override
    public CorePreferences getCorePreferences() {
        return this.corePreferencesProvider.get();
    }

    @Override
    public IPinPrefs getPinPrefs() {
        return this.pinPrefsProvider.get();
    }

    @Override
    public INetworkPrefs getNetworkPrefs() {
        // Returns the same cached instance that the error-message resolver's factory was given a
        // provider for.
        return this.networkPrefsProvider.get();
    }

    @Override
    public IAppRatingPrefs getAppRatingPrefs() {
        return this.appRatingPrefsProvider.get();
    }

    @Override
    public IAnalyticPrefs getAnalyticPrefs() {
        return this.analyticPrefsProvider.get();
    }

    @Override
    public IRemoteConfig getRemoteConfig() {
        return this.remoteConfigProvider.get();
    }

    @Override
    public ErrorMessageResolver getErrorMessageResolver() {
        return this.errorMessageResolverProvider.get();
    }

    @Override
    public IResourceResolver getResourceResolver() {
        // The first call builds the resolver from the context provider, which calls
        // IAndroidComponent.getContext(); later calls return the cached resolver.
        return this.resourceResolverProvider.get();
    }
}
