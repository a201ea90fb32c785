/*
 * Builds the reminders object graph from a RemindersModule and an IRemindersDependencies object.
 * The constructor wraps each needed accessor of the dependencies object in a small Provider
 * adapter and passes those adapters to the module's factories. The interactor and
 * notification-time-helper factories are wrapped in DoubleCheck, so each object is created lazily
 * on its first request and then reused. The two public getters only call get on these cached
 * providers, so repeated calls on one component return the same instance. Nothing is built in the
 * constructor itself.
 */
package ru.rt.video.app.reminders.di;

import com.google.android.material.datepicker.UtcDates;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.reminders.api.INotificationTimeHelper;
import ru.rt.video.app.reminders.api.IRemindersInteractor;
import ru.rt.video.app.reminders.api.di.IRemindersDependencies;
import ru.rt.video.app.reminders.api.di.IRemindersProvider;
import ru.rt.video.app.utils.IResourceResolver;

/**
 * Exposes the two reminders services through IRemindersProvider; each instance of this class holds
 * its own cached copies, so two components give two interactors.
 */
public final class DaggerRemindersComponent implements IRemindersProvider {
    /**
     * The networkPrefs, remoteApi and resourceResolver providers are plain adapters that ask the
     * dependencies object again on every get, while remindersInteractor and notificationTimeHelper
     * are DoubleCheck providers holding at most one instance each.
     */
    public Provider<INetworkPrefs> networkPrefs;
    public Provider<INotificationTimeHelper> notificationTimeHelper;
    public Provider<IRemindersInteractor> remindersInteractor;
    public Provider<IRemoteApi> remoteApi;
    public Provider<IResourceResolver> resourceResolver;

    /**
     * The order matters: the remoteApi and networkPrefs adapters must exist before the interactor
     * factory that receives them, and the resourceResolver adapter before the helper factory.
     */
    public DaggerRemindersComponent(RemindersModule remindersModule, IRemindersDependencies iRemindersDependencies, DaggerRemindersComponent$1 unused) {
        this.remoteApi = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi(iRemindersDependencies);
        ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs networkPrefsDependency = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs(iRemindersDependencies);
        this.networkPrefs = networkPrefsDependency;
        // DoubleCheck.provider turns this per-call factory into a lazy singleton for the
        // component, so the interactor is created once, on the first getRemindersInteractor call.
        this.remindersInteractor = DoubleCheck.provider(new RemindersModule_ProvideRemindersInteractorFactory(remindersModule, this.remoteApi, networkPrefsDependency));
        ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver resourceResolverDependency = new ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver(iRemindersDependencies);
        this.resourceResolver = resourceResolverDependency;
        // The helper factory receives only the module and the resource resolver adapter, and it is
        // cached the same way as the interactor.
        this.notificationTimeHelper = DoubleCheck.provider(new RemindersModule_ProvideNotificationTimeHelper$reminders_userReleaseFactory(remindersModule, resourceResolverDependency));
    }

    @Override // ru.rt.video.app.reminders.api.di.IRemindersProvider
    public INotificationTimeHelper getNotificationTimeHelper() {
        // Returns the component-wide helper, building it on the first call.
        return this.notificationTimeHelper.get();
    }

    @Override // ru.rt.video.app.reminders.api.di.IRemindersProvider
    public IRemindersInteractor getRemindersInteractor() {
        // Returns the component-wide interactor, building it on the first call.
        return this.remindersInteractor.get();
    }

    /**
     * Adapter that reads network prefs from the dependencies object on each get, with no caching
     * of its own.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs implements Provider<INetworkPrefs> {
        public final IRemindersDependencies iRemindersDependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getNetworkPrefs(IRemindersDependencies iRemindersDependencies) {
            this.iRemindersDependencies = iRemindersDependencies;
        }

        @Override
        public INetworkPrefs get() {
            INetworkPrefs prefs = this.iRemindersDependencies.getNetworkPrefs();
            UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
            return prefs;
        }
    }

    /**
     * Adapter for the remote API; like the other adapters, it queries the dependencies object anew
     * on each get.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi implements Provider<IRemoteApi> {
        public final IRemindersDependencies iRemindersDependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getRemoteApi(IRemindersDependencies iRemindersDependencies) {
            this.iRemindersDependencies = iRemindersDependencies;
        }

        @Override
        public IRemoteApi get() {
            IRemoteApi api = this.iRemindersDependencies.getRemoteApi();
            UtcDates.G(api, "Cannot return null from a non-@Nullable component method");
            return api;
        }
    }

    /**
     * Adapter for the resource resolver, which is consumed only by the notification time helper
     * factory.
     */
    public static class ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver implements Provider<IResourceResolver> {
        public final IRemindersDependencies iRemindersDependencies;

        public ru_rt_video_app_reminders_api_di_IRemindersDependencies_getResourceResolver(IRemindersDependencies iRemindersDependencies) {
            this.iRemindersDependencies = iRemindersDependencies;
        }

        @Override
        public IResourceResolver get() {
            IResourceResolver resolver = this.iRemindersDependencies.getResourceResolver();
            UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
            return resolver;
        }
    }
}
