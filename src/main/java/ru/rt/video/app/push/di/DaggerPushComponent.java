/*
 * Builds the push-notification object graph from one IPushDependencies instance and a PushModule.
 * The constructor wires its providers once. Three thin adapters forward to the dependencies on
 * every get(), and two DoubleCheck-wrapped module factories make sure the Firebase and analytics
 * interactors are created once per component and then reused. Notification managers are not
 * cached: every accessor and every inject call builds a fresh PushNotificationManager, with its
 * own PushEventHandler, through createPushNotificationManager. Each value fetched from the
 * dependencies is passed to UtcDates.G, along with a message naming the non-@Nullable contract,
 * before it is used.
 */
package ru.rt.video.app.push.di;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.datepicker.UtcDates;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.push.api.IPushNotificationManager;
import ru.rt.video.app.push.api.IPushPrefs;
import ru.rt.video.app.push.api.IResponseNotificationManager;
import ru.rt.video.app.push.api.PushNotificationCreator;
import ru.rt.video.app.push.api.di.IPushDependencies;
import ru.rt.video.app.push.api.events.IBillingEvents;
import ru.rt.video.app.push.api.events.IPinCodeEvents;
import ru.rt.video.app.push.api.events.IProfileEvents;
import ru.rt.video.app.push.api.events.IProfileSettingsEvents;
import ru.rt.video.app.push.api.events.ISessionEvents;
import ru.rt.video.app.push.api.fcm.IFirebaseCloudMessagingInteractor;
import ru.rt.video.app.push.api.interactors.IPushAnalyticsInteractor;
import ru.rt.video.app.push.internal.PushEventHandler;
import ru.rt.video.app.push.internal.PushNotificationManager;
import ru.rt.video.app.push.internal.ResponseNotificationManager;
import ru.rt.video.app.push.service.MessagingService;
import ru.rt.video.app.utils.CacheManager;
import ru.rt.video.app.utils.IConfigProvider;
import ru.rt.video.app.utils.IEventsBroadcastManager;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

/**
 * Each component instance holds its own cached interactors, so two components built over the same
 * dependencies hand out different interactor instances.
 */
public final class DaggerPushComponent implements PushComponent {
    /**
     * Source of every external object; it is queried again on each accessor call rather than
     * copied into fields, so the graph gets whatever the dependencies return at call time.
     */
    public final IPushDependencies dependencies;
    public final PushModule pushModule;
    /**
     * Forwarding providers: each get() asks the dependencies again and caches nothing itself.
     */
    public Provider<IRemoteApi> remoteApiProvider;
    public Provider<IPushPrefs> pushPrefsProvider;
    /**
     * Memoized by DoubleCheck: the first get() runs the module factory, and later calls return
     * that same interactor.
     */
    public Provider<IFirebaseCloudMessagingInteractor> firebaseInteractorProvider;
    public Provider<RxSchedulersAbs> rxSchedulersProvider;
    public Provider<IPushAnalyticsInteractor> pushAnalyticsInteractorProvider;

    /**
     * Assignment order matters: the remote API and prefs providers must be set before the Firebase
     * factory is built, and the scheduler provider before the analytics factory, because the
     * factories take the field values as they stand at that moment and would otherwise receive
     * null.
     */
    public DaggerPushComponent(PushModule pushModule, IPushDependencies dependencies, DaggerPushComponent$1 anonymousProviderImpl) {
        this.dependencies = dependencies;
        this.pushModule = pushModule;

        // Both interactor factories receive this same remoteApiProvider instance.
        this.remoteApiProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(dependencies);
        this.pushPrefsProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(dependencies);
        this.firebaseInteractorProvider = DoubleCheck.provider(new PushModule_ProvideFirebaseInteractor$push_userReleaseFactory(pushModule, remoteApiProvider, pushPrefsProvider));

        this.rxSchedulersProvider = new ru_rt_video_app_push_api_di_IPushDependencies_getRxSchedulersAbs(dependencies);
        // The analytics interactor takes the remote API and the schedulers but not the prefs,
        // unlike the Firebase interactor above.
        this.pushAnalyticsInteractorProvider = DoubleCheck.provider(new PushModule_ProvidePushAnalyticInteractor$push_userReleaseFactory(pushModule, remoteApiProvider, rxSchedulersProvider));

    }

    @Override
    public IResponseNotificationManager getResponseNotificationManager() {
        LocalBroadcastManager localBroadcastManager = dependencies.getLocalBroadcastManager();
        UtcDates.G(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        PushNotificationManager pushNotificationManager = createPushNotificationManager();
        ResponseNotificationManager responseNotificationManager = new ResponseNotificationManager(localBroadcastManager, pushNotificationManager);
        UtcDates.G(responseNotificationManager, "Cannot return null from a non-@Nullable @Provides method");
        return responseNotificationManager;
    }

    @Override
    public IPushNotificationManager getPushNotificationManager() {
        PushNotificationManager pushNotificationManager = createPushNotificationManager();
        UtcDates.G(pushNotificationManager, "Cannot return null from a non-@Nullable @Provides method");
        return pushNotificationManager;
    }

    @Override
    public IPushAnalyticsInteractor getPushAnalyticsInteractor() {
        // Cached through DoubleCheck, so repeated calls return the same interactor for this
        // component.
        return pushAnalyticsInteractorProvider.get();
    }

    @Override
    public IFirebaseCloudMessagingInteractor getFirebaseCloudMessagingInteractor() {
        return firebaseInteractorProvider.get();
    }

    @Override
    public void inject(MessagingService messagingService) {
        messagingService.firebaseInteractor = DoubleCheck.lazy(firebaseInteractorProvider);
        // Read straight from the dependencies rather than through pushPrefsProvider, though both
        // paths end in the same getPushPrefs call.
        IPushPrefs preferences = dependencies.getPushPrefs();
        UtcDates.G(preferences, "Cannot return null from a non-@Nullable component method");
        messagingService.preferences = preferences;
        IConfigProvider configProvider = dependencies.getConfigProvider();
        UtcDates.G(configProvider, "Cannot return null from a non-@Nullable component method");
        messagingService.configProvider = configProvider;
        Gson gson = dependencies.getGson();
        UtcDates.G(gson, "Cannot return null from a non-@Nullable component method");
        messagingService.gson = gson;
        // The service gets its own PushNotificationManager, separate from any returned by the
        // accessors.
        messagingService.pushNotificationManager = createPushNotificationManager();
    }

    /**
     * Fetches sixteen objects from the dependencies, checking each through UtcDates.G in fetch
     * order. Eight of them go into a new PushEventHandler; the other eight, plus that handler, go
     * into a new PushNotificationManager. Nothing is kept, so every call yields a separate
     * manager-and-handler pair.
     */
    public final PushNotificationManager createPushNotificationManager() {
        NotificationManager notificationManager = dependencies.getNotificationManager();
        UtcDates.G(notificationManager, "Cannot return null from a non-@Nullable component method");
        IResourceResolver resourceResolver = dependencies.getResourceResolver();
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method");
        Context context = dependencies.getContext();
        UtcDates.G(context, "Cannot return null from a non-@Nullable component method");
        IPushPrefs pushPrefs = dependencies.getPushPrefs();
        UtcDates.G(pushPrefs, "Cannot return null from a non-@Nullable component method");
        LocalBroadcastManager localBroadcastManager = dependencies.getLocalBroadcastManager();
        UtcDates.G(localBroadcastManager, "Cannot return null from a non-@Nullable component method");
        // These eight objects are passed only to PushEventHandler; PushNotificationManager is
        // given the handler, not these objects.
        IProfileEvents profileEvents = dependencies.getProfileEvents();
        UtcDates.G(profileEvents, "Cannot return null from a non-@Nullable component method");
        IPinCodeEvents pinCodeEvents = dependencies.getPinCodeEvents();
        UtcDates.G(pinCodeEvents, "Cannot return null from a non-@Nullable component method");
        IProfileSettingsEvents profileSettingsEvents = dependencies.getProfileSettingsEvents();
        UtcDates.G(profileSettingsEvents, "Cannot return null from a non-@Nullable component method");
        ISessionEvents sessionEvents = dependencies.getSessionEvents();
        UtcDates.G(sessionEvents, "Cannot return null from a non-@Nullable component method");
        RxSchedulersAbs rxSchedulers = dependencies.getRxSchedulers();
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method");
        IBillingEvents billingEvents = dependencies.getBillingEvents();
        UtcDates.G(billingEvents, "Cannot return null from a non-@Nullable component method");
        CacheManager cacheManager = dependencies.getCacheManager();
        UtcDates.G(cacheManager, "Cannot return null from a non-@Nullable component method");
        IEventsBroadcastManager eventsBroadcastManager = dependencies.getEventsBroadcastManager();
        UtcDates.G(eventsBroadcastManager, "Cannot return null from a non-@Nullable component method");
        PushEventHandler pushEventHandler = new PushEventHandler(profileEvents,
                pinCodeEvents,
                profileSettingsEvents,
                sessionEvents,
                rxSchedulers,
                billingEvents,
                cacheManager,
                eventsBroadcastManager);
        // The last three are fetched after the handler is built and go straight to
        // PushNotificationManager.
        PushNotificationCreator pushNotificationCreator = dependencies.getPushNotificationCreator();
        UtcDates.G(pushNotificationCreator, "Cannot return null from a non-@Nullable component method");
        PackageManager packageManager = dependencies.getPackageManager();
        UtcDates.G(packageManager, "Cannot return null from a non-@Nullable component method");
        ApplicationInfo applicationInfo = dependencies.getApplicationInfo();
        UtcDates.G(applicationInfo, "Cannot return null from a non-@Nullable component method");
        // Argument order must match the PushNotificationManager constructor: the handler sits
        // sixth, between the LocalBroadcastManager and the notification creator.
        return new PushNotificationManager(
                notificationManager,
                resourceResolver,
                context,
                pushPrefs,
                localBroadcastManager,
                pushEventHandler,
                pushNotificationCreator,
                packageManager,
                applicationInfo);
    }

    /**
     * Adapts the dependencies' getRemoteApi to a Provider so it can be handed to module factories;
     * every get() calls through again and returns whatever the dependencies hold at that moment.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi implements Provider<IRemoteApi> {
        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getRemoteApi(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IRemoteApi get() {
            IRemoteApi remoteApi = dependencies.getRemoteApi();
            UtcDates.G(remoteApi, "Cannot return null from a non-@Nullable component method");
            return remoteApi;
        }
    }

    /**
     * Same forwarding pattern for the push prefs; only the Firebase interactor factory receives
     * this provider.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs implements Provider<IPushPrefs> {
        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getPushPrefs(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public IPushPrefs get() {
            IPushPrefs pushPrefs = dependencies.getPushPrefs();
            UtcDates.G(pushPrefs, "Cannot return null from a non-@Nullable component method");
            return pushPrefs;
        }
    }

    /**
     * Same forwarding pattern, delegating to getRxSchedulers; only the analytics interactor
     * factory receives it.
     */
    public static class ru_rt_video_app_push_api_di_IPushDependencies_getRxSchedulersAbs implements Provider<RxSchedulersAbs> {
        public final IPushDependencies dependencies;

        public ru_rt_video_app_push_api_di_IPushDependencies_getRxSchedulersAbs(IPushDependencies dependencies) {
            this.dependencies = dependencies;
        }

        @Override
        public RxSchedulersAbs get() {
            RxSchedulersAbs rxSchedulers = dependencies.getRxSchedulers();
            UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method");
            return rxSchedulers;
        }
    }
}
