/*
 * Assembles the utilities object graph from a UtilsModule and an IUtilsDependencies object.
 * Objects supplied from outside reach the graph through small Provider adapters. These are the
 * context, config provider, package info and local broadcast manager, and each adapter queries the
 * dependencies object on every get. Each service built by the module is wrapped in DoubleCheck, so
 * it is created lazily on its first request and then shared. The constructor wires the providers
 * in dependency order: the context adapter comes before the memory and connection factories, the
 * package info and config adapters before the signature inspector, and the inspector before the
 * app info helper. The getters only call get on the cached providers.
 */
package ru.rt.video.app.utils.di;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.UtcDates;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.utils.AppInfoHelper;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.ConnectionUtils;
import ru.rt.video.app.utils.IAppSignatureInspector;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.MemoryManager;
import ru.rt.video.app.utils.MemoryPolicyHelper;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Implements IUtilsProvider; the cached instances belong to this component object, so separate
 * components do not share them.
 */
public final class DaggerUtilsComponent implements IUtilsProvider {
    /**
     * The adapter-backed fields (context, configProvider, packageInfo, localBroadcastManager) hit
     * the dependencies object on each get, while every other field is a DoubleCheck provider
     * holding one instance.
     */
    public Provider<IAppSignatureInspector> appSignatureInspector;
    public Provider<AppInfoHelper> appInfoHelper;
    public Provider<CacheManager> cacheManager;
    public Provider<Context> context;
    public Provider<IConfigProvider> configProvider;
    public Provider<ConnectionUtils> connectionUtils;
    public Provider<IEventsBroadcastManager> eventsBroadcastManager;
    public Provider<LocalBroadcastManager> localBroadcastManager;
    public Provider<MemoryManager> memoryManager;
    public Provider<MemoryPolicyHelper> memoryPolicyHelper;
    public Provider<PackageInfo> packageInfo;
    public Provider<RxSchedulersAbs> rxSchedulers;

    /**
     * The constructor only wires providers and creates no service, so any failure from a factory
     * or from the dependencies object shows up on the first getter call instead.
     */
    public DaggerUtilsComponent(UtilsModule utilsModule, IUtilsDependencies iUtilsDependencies, DaggerUtilsComponent$1 unused) {
        // The RxSchedulers, cache manager and memory policy helper factories take only the module,
        // so their position in this sequence has no ordering constraint.
        this.rxSchedulers = DoubleCheck.provider(new UtilsModule_ProvideRxSchedulersAbs$utils_userReleaseFactory(utilsModule));
        ru_rt_video_app_utils_di_IUtilsDependencies_getContext contextDependency = new ru_rt_video_app_utils_di_IUtilsDependencies_getContext(iUtilsDependencies);
        this.context = contextDependency;
        // The memory manager, file system and connection factories all receive the same context
        // adapter instance, even though each is read through its own local variable.
        Provider<Context> memoryContext = this.context;
        this.memoryManager = DoubleCheck.provider(new UtilsModule_ProvideMemoryManager$utils_userReleaseFactory(utilsModule, memoryContext));
        this.cacheManager = DoubleCheck.provider(new UtilsModule_ProvideStoreHolderManager$utils_userReleaseFactory(utilsModule));
        Provider<Context> fileSystemContext = this.context;
        DoubleCheck.provider(new UtilsModule_ProvideFileSystemFactory(utilsModule, fileSystemContext));
        Provider<Context> connectionContext = this.context;
        this.connectionUtils = DoubleCheck.provider(new UtilsModule_ProvideConnectionUtils$utils_userReleaseFactory(utilsModule, connectionContext));
        ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider configDependency = new ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider(iUtilsDependencies);
        this.configProvider = configDependency;
        ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo packageInfoDependency = new ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo(iUtilsDependencies);
        this.packageInfo = packageInfoDependency;
        // The inspector is built from the package info and config adapters, and it must be wrapped
        // before the next line, because the app info helper factory receives this cached provider;
        // both therefore see one inspector.
        this.appSignatureInspector = DoubleCheck.provider(new UtilsModule_ProvideAppSignatureInspectorFactory(utilsModule, packageInfoDependency, configDependency));
        this.appInfoHelper = DoubleCheck.provider(new UtilsModule_ProvideAppInfoHelper$utils_userReleaseFactory(utilsModule, this.configProvider, this.appSignatureInspector));
        this.memoryPolicyHelper = DoubleCheck.provider(new UtilsModule_ProvideMemoryPolicyHelper$utils_userReleaseFactory(utilsModule));
        ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager broadcastManagerDependency = new ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager(iUtilsDependencies);
        this.localBroadcastManager = broadcastManagerDependency;
        // The events broadcast manager factory is given the local broadcast manager adapter.
        this.eventsBroadcastManager = DoubleCheck.provider(new UtilsModule_ProvideIEventsBroadcastManager$utils_userReleaseFactory(utilsModule, broadcastManagerDependency));
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public AppInfoHelper getAppInfoHelper() {
        // Returns the shared AppInfoHelper, building it on the first call.
        return this.appInfoHelper.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public IAppSignatureInspector getAppSignatureInspector() {
        return this.appSignatureInspector.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public CacheManager getCacheManager() {
        return this.cacheManager.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public ConnectionUtils getConnectionUtils() {
        return this.connectionUtils.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public IEventsBroadcastManager getEventsBroadcastManager() {
        return this.eventsBroadcastManager.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public MemoryManager getMemoryManager() {
        // Returns the shared MemoryManager, whose factory was given the context adapter; the
        // instance is created once, on the first call.
        return this.memoryManager.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public MemoryPolicyHelper getMemoryPolicyHelper() {
        return this.memoryPolicyHelper.get();
    }

    @Override // ru.rt.video.app.utils.di.IUtilsProvider
    public RxSchedulersAbs getRxSchedulers() {
        // Returns the shared RxSchedulersAbs, which is a RxSchedulers instance created by its
        // module factory.
        return this.rxSchedulers.get();
    }

    /**
     * Adapter that re-queries the config provider on every get; it feeds both the signature
     * inspector and the app info helper factories.
     */
    public static class ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider implements Provider<IConfigProvider> {
        public final IUtilsDependencies iUtilsDependencies;

        public ru_rt_video_app_utils_di_IUtilsDependencies_getConfigProvider(IUtilsDependencies iUtilsDependencies) {
            this.iUtilsDependencies = iUtilsDependencies;
        }

        @Override
        public IConfigProvider get() {
            IConfigProvider provider = this.iUtilsDependencies.getConfigProvider();
            UtcDates.G(provider, "Cannot return null from a non-@Nullable component method");
            return provider;
        }
    }

    /**
     * The context adapter is shared by three factories, and each of its get calls asks the
     * dependencies object again.
     */
    public static class ru_rt_video_app_utils_di_IUtilsDependencies_getContext implements Provider<Context> {
        public final IUtilsDependencies iUtilsDependencies;

        public ru_rt_video_app_utils_di_IUtilsDependencies_getContext(IUtilsDependencies iUtilsDependencies) {
            this.iUtilsDependencies = iUtilsDependencies;
        }

        @Override
        public Context get() {
            Context context = this.iUtilsDependencies.getContext();
            UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
            return context;
        }
    }

    public static class ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager implements Provider<LocalBroadcastManager> {
        public final IUtilsDependencies iUtilsDependencies;

        public ru_rt_video_app_utils_di_IUtilsDependencies_getLocalBroadcastManager(IUtilsDependencies iUtilsDependencies) {
            this.iUtilsDependencies = iUtilsDependencies;
        }

        @Override
        public LocalBroadcastManager get() {
            LocalBroadcastManager manager = this.iUtilsDependencies.getLocalBroadcastManager();
            UtcDates.G(manager, "Cannot return null from a non-@Nullable component method");
            return manager;
        }
    }

    /**
     * The package info adapter is consumed only by the signature inspector factory.
     */
    public static class ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo implements Provider<PackageInfo> {
        public final IUtilsDependencies iUtilsDependencies;

        public ru_rt_video_app_utils_di_IUtilsDependencies_getPackageInfo(IUtilsDependencies iUtilsDependencies) {
            this.iUtilsDependencies = iUtilsDependencies;
        }

        @Override
        public PackageInfo get() {
            PackageInfo info = this.iUtilsDependencies.getPackageInfo();
            UtcDates.G(info, "Cannot return null from a non-@Nullable component method");
            return info;
        }
    }
}
