/*
 * Supplies the four blocking dependencies by forwarding to three providers. The login interactor
 * comes from the profile provider, the resource and error message resolvers come from the
 * utilities provider, and the Rx schedulers come from the utils provider. The builder must be
 * given all three providers before build. Every getter asks its provider again on each call
 * without caching, so DaggerBlockingComponent.getPresenter receives whatever the providers return
 * at that moment.
 */
package ru.rt.video.app.blocking.di.aggregator;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.Preconditions;

import ru.rt.video.app.blocking.di.IBlockingDependencies;
import ru.rt.video.app.profile.api.di.IProfileProvider;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.di.IUtilsProvider;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerBlockingDependenciesAggregator implements IBlockingDependencies {
    public final IProfileProvider profileProvider;
    public final IUtilsProvider utilsProvider;
    public final IUtilitiesProvider utilitiesProvider;

    /**
     * The parameter order is profile, utilities, utils, and build passes them in that same order.
     * The two similarly named providers differ only in type.
     */
    public DaggerBlockingDependenciesAggregator(IProfileProvider profileProvider, IUtilitiesProvider utilitiesProvider,
            IUtilsProvider utilsProvider) {
        this.profileProvider = profileProvider;
        this.utilsProvider = utilsProvider;
        this.utilitiesProvider = utilitiesProvider;
    }

    @Override
    public ILoginInteractor getLoginInteractor() {
        // The login interactor is the only value taken from the profile provider.
        ILoginInteractor loginInteractor = profileProvider.getLoginInteractor();
        UtcDates.G(loginInteractor, "Cannot return null from a non-@Nullable component method");
        return loginInteractor;
    }

    @Override
    public IResourceResolver getResourceResolver() {
        // Both resolvers come from the utilities provider, not from the utils provider, which
        // supplies only the schedulers.
        IResourceResolver resourceResolver = utilitiesProvider.getResourceResolver();
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method");
        return resourceResolver;
    }

    @Override
    public RxSchedulersAbs getRxSchedulers() {
        RxSchedulersAbs rxSchedulers = utilsProvider.getRxSchedulers();
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method");
        return rxSchedulers;
    }

    @Override
    public ErrorMessageResolver getErrorMessageResolver() {
        ErrorMessageResolver errorMessageResolver = utilitiesProvider.getErrorMessageResolver();
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
        return errorMessageResolver;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private IProfileProvider profileProvider;
        private IUtilitiesProvider utilitiesProvider;
        private IUtilsProvider utilsProvider;

        private Builder() {
        }

        public Builder profileProvider(IProfileProvider profileProvider) {
            // Each setter rejects null immediately through checkNotNull and returns the builder
            // for chaining. Calling a setter twice keeps the last value.
            this.profileProvider = Preconditions.checkNotNull(profileProvider);
            return this;
        }

        public Builder utilitiesProvider(IUtilitiesProvider utilitiesProvider) {
            this.utilitiesProvider = Preconditions.checkNotNull(utilitiesProvider);
            return this;
        }

        public Builder utilsProvider(IUtilsProvider utilsProvider) {
            this.utilsProvider = Preconditions.checkNotNull(utilsProvider);
            return this;
        }

        public IBlockingDependencies build() {
            // None of the three providers has a default, so leaving out any one makes build throw
            // IllegalStateException naming the first missing type, checked in this order.
            Preconditions.checkBuilderRequirement(profileProvider, IProfileProvider.class);
            Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider.class);
            Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider.class);
            return new DaggerBlockingDependenciesAggregator(profileProvider, utilitiesProvider, utilsProvider);
        }
    }
}
