package com.tordaria.zabava.dagger.aggregators;

import com.tordaria.zabava.dagger.v2.application.IAndroidComponent;
import com.tordaria.zabava.dagger.v2.application.IUtilitiesProvider;

import ru.rt.video.app.di.INetworkProvider;
import ru.rt.video.app.payment.api.di.IPaymentsApiProvider;
import ru.rt.video.app.utils.di.IUtilsProvider;

public final class DaggerPaymentsDependenciesAggregator {
  /**
   * None of the arguments is stored, so this class holds no state and exposes nothing.
   */
  public DaggerPaymentsDependenciesAggregator(IUtilitiesProvider utilitiesProvider,
      IUtilsProvider utilsProvider, IAndroidComponent androidComponent,
      INetworkProvider networkProvider, IPaymentsApiProvider paymentsApiProvider) {
  }
}
