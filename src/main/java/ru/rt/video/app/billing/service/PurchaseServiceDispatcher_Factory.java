/*
 * Builds a new PurchaseServiceDispatcher on every get(), resolving the Context from the supplied
 * provider at that moment rather than at construction.
 */
package ru.rt.video.app.billing.service;

import android.content.Context;

import javax.inject.Provider;

public final class PurchaseServiceDispatcher_Factory implements Provider<PurchaseServiceDispatcher> {
    public final Provider<Context> contextProvider;

    public PurchaseServiceDispatcher_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public PurchaseServiceDispatcher get() {
        return new PurchaseServiceDispatcher(this.contextProvider.get());
    }
}
