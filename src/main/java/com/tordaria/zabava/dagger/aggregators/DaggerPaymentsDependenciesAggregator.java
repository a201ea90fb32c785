/*
 * Builder-based factory for an object that needs five dependency providers. Each setter rejects
 * null at once through checkNotNull, and build() verifies that every provider was set before
 * calling the constructor, so a missing one fails at build time with an IllegalStateException
 * naming its type.
 */
package com.tordaria.zabava.dagger.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import dagger.internal.Preconditions;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerPaymentsDependenciesAggregator {
  public DaggerPaymentsDependenciesAggregator(IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider, IAndroidComponent androidComponent,
      INetworkProvider networkProvider, IPaymentsApiProvider paymentsApiProvider) {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds each provider until build(); calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private IUtilsProvider utilsProvider;
    private IUtilitiesProvider utilitiesProvider;
    private IAndroidComponent androidComponent;
    private INetworkProvider networkProvider;
    private IPaymentsApiProvider paymentsApiProvider;

    /**
     * Private, so instances come only from builder().
     */
    private Builder() {
    }

    public Builder utilsProvider(IUtilsProvider utilsProvider) {
      // A null is rejected here with a NullPointerException rather than later in build().
      this.utilsProvider = Preconditions.checkNotNull(utilsProvider);
      return this;
    }

    public Builder utilitiesProvider(IUtilitiesProvider utilitiesProvider) {
      this.utilitiesProvider = Preconditions.checkNotNull(utilitiesProvider);
      return this;
    }

    public Builder androidComponent(IAndroidComponent androidComponent) {
      this.androidComponent = Preconditions.checkNotNull(androidComponent);
      return this;
    }

    public Builder networkProvider(INetworkProvider networkProvider) {
      this.networkProvider = Preconditions.checkNotNull(networkProvider);
      return this;
    }

    public Builder paymentsApiProvider(IPaymentsApiProvider paymentsApiProvider) {
      this.paymentsApiProvider = Preconditions.checkNotNull(paymentsApiProvider);
      return this;
    }

    public DaggerPaymentsDependenciesAggregator build() {
      // Checks run in this fixed order, so when several providers are missing the error names
      // IUtilsProvider first.
      Preconditions.checkBuilderRequirement(utilsProvider, IUtilsProvider.class);
      Preconditions.checkBuilderRequirement(utilitiesProvider, IUtilitiesProvider.class);
      Preconditions.checkBuilderRequirement(androidComponent, IAndroidComponent.class);
      Preconditions.checkBuilderRequirement(networkProvider, INetworkProvider.class);
      Preconditions.checkBuilderRequirement(paymentsApiProvider, IPaymentsApiProvider.class);
      // Argument order differs from the setter and check order: utilitiesProvider comes before
      // utilsProvider, matching the constructor.
      return new DaggerPaymentsDependenciesAggregator(utilitiesProvider, utilsProvider, androidComponent, networkProvider, paymentsApiProvider);
    }
  }
}
