/*
 * Creates a new ContentAvailabilityInteractor on every get(), reading an IRemoteApi from the
 * wrapped provider at that moment, so whether the API is reused depends on that provider.
 */
package com.tordaria.zabava.interactors.content;

import javax.inject.Provider;

import ru.rt.video.app.api.IRemoteApi;

public final class ContentAvailabilityInteractor_Factory implements Provider<ContentAvailabilityInteractor> {
    public final Provider<IRemoteApi> remoteApiProvider;

    public ContentAvailabilityInteractor_Factory(Provider<IRemoteApi> remoteApiProvider) {
        this.remoteApiProvider = remoteApiProvider;
    }

    @Override
    public ContentAvailabilityInteractor get() {
        return new ContentAvailabilityInteractor(this.remoteApiProvider.get());
    }
}
