/*
 * Builds the blocking screen's presenter from a module and a dependencies object. The builder
 * requires the dependencies and falls back to a default module. Each getPresenter call then pulls
 * the login interactor, Rx schedulers, resource resolver and error message resolver from the
 * dependencies and passes them to a new BlockingPresenter, so no presenter is cached between
 * calls.
 */
package ru.rt.video.app.blocking.di;

import com.google.android.material.datepicker.UtcDates;
import com.tordaria.zabava.utils.ErrorMessageResolver;

import dagger.internal.Preconditions;

import ru.rt.video.app.blocking.presenter.BlockingPresenter;
import ru.rt.video.app.profile.api.interactors.auth.ILoginInteractor;
import ru.rt.video.app.utils.IResourceResolver;
import ru.rt.video.app.utils.rx.RxSchedulersAbs;

public final class DaggerBlockingComponent implements IBlockingProvider {
    public final IBlockingDependencies dependencies;
    public final BlockingModule blockingModule;

    public DaggerBlockingComponent(BlockingModule blockingModule, IBlockingDependencies dependencies) {
        this.dependencies = dependencies;
        this.blockingModule = blockingModule;
    }

    @Override
    public BlockingPresenter getPresenter() {
        BlockingModule module = this.blockingModule;
        // The four collaborators are read in this order, and each is passed to UtcDates.G with the
        // non-null message before the next one is fetched.
        ILoginInteractor loginInteractor = dependencies.getLoginInteractor();
        UtcDates.G(loginInteractor, "Cannot return null from a non-@Nullable component method");
        RxSchedulersAbs rxSchedulers = dependencies.getRxSchedulers();
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method");
        IResourceResolver resourceResolver = dependencies.getResourceResolver();
        UtcDates.G(resourceResolver, "Cannot return null from a non-@Nullable component method");
        ErrorMessageResolver errorMessageResolver = dependencies.getErrorMessageResolver();
        UtcDates.G(errorMessageResolver, "Cannot return null from a non-@Nullable component method");
        // The module is the provider of the presenter and must be present
        if (module == null) {
            // Throwing null raises a NullPointerException. The module is used for nothing but this
            // check, since the presenter is constructed here directly.
            throw null;
        }
        BlockingPresenter presenter = new BlockingPresenter(loginInteractor, rxSchedulers, resourceResolver, errorMessageResolver);
        UtcDates.G(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private BlockingModule blockingModule;
        private IBlockingDependencies blockingDependencies;

        private Builder() {
        }

        public Builder blockingModule(BlockingModule blockingModule) {
            // Preconditions.checkNotNull makes a null argument fail at this call rather than later
            // in build.
            this.blockingModule = Preconditions.checkNotNull(blockingModule);
            return this;
        }

        public Builder blockingDependencies(IBlockingDependencies blockingDependencies) {
            this.blockingDependencies = Preconditions.checkNotNull(blockingDependencies);
            return this;
        }

        public IBlockingProvider build() {
            if (blockingModule == null) {
                // Only the module has a default, so a builder given just the dependencies still
                // builds.
                this.blockingModule = new BlockingModule();
            }
            // Dagger's builder requirement check throws IllegalStateException naming
            // IBlockingDependencies when the dependencies were never set.
            Preconditions.checkBuilderRequirement(blockingDependencies, IBlockingDependencies.class);
            return new DaggerBlockingComponent(blockingModule, blockingDependencies);
        }
    }
}
