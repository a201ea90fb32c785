// javac-synthetic constructor marker of DaggerNetworkDependenciesAggregator (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.aggregators;

class DaggerNetworkDependenciesAggregator$1 {
}
