// javac-synthetic constructor marker of DaggerBillingDependenciesAggregator (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.aggregators;

class DaggerBillingDependenciesAggregator$1 {
}
