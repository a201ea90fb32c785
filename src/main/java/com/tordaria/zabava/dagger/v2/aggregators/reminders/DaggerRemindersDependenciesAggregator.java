/*
 * Exposes to the reminders module a resource resolver, a remote API and network preferences, each
 * fetched on demand from one of the two providers kept at construction. Nothing is cached here, so
 * every getter call goes back to its provider and passes the result to UtcDates.G with a fixed
 * message before returning it. The remote API comes from the network provider, and the other two
 * come from the utilities provider.
 */
package com.tordaria.zabava.dagger.v2.aggregators.reminders;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.api.IRemoteApi;
import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.prefs.INetworkPrefs;
import ru.rt.video.app.reminders.api.di.IRemindersDependencies;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerRemindersDependenciesAggregator implements IRemindersDependencies {

    public final IUtilitiesProvider utilitiesProvider;
    public final INetworkProvider networkProvider;

    /**
     * Only the utilities and network providers are stored. The reminders proxy, utils provider,
     * Android component and marker arguments are accepted but not kept, and a null passed for any
     * of them is not rejected here.
     */
    public DaggerRemindersDependenciesAggregator(IUtilitiesProvider utilitiesProvider, RemindersProviderProxy remindersProviderProxy, INetworkProvider networkProvider, IUtilsProvider utilsProvider, IAndroidComponent androidComponent, DaggerRemindersDependenciesAggregator$1 marker) {

        this.utilitiesProvider = utilitiesProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public IResourceResolver getResourceResolver() {
        IResourceResolver resolver = utilitiesProvider.getResourceResolver();
        UtcDates.G(resolver, "Cannot return null from a non-@Nullable component method");
        return resolver;
    }

    @Override
    public IRemoteApi getRemoteApi() {
        IRemoteApi api = networkProvider.getRemoteApi();
        UtcDates.G(api, "Cannot return null from a non-@Nullable component method");
        return api;
    }

    @Override
    public INetworkPrefs getNetworkPrefs() {
        INetworkPrefs prefs = utilitiesProvider.getNetworkPrefs();
        UtcDates.G(prefs, "Cannot return null from a non-@Nullable component method");
        return prefs;
    }
}
