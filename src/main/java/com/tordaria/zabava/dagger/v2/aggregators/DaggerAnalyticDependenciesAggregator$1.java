// javac-synthetic constructor marker of DaggerAnalyticDependenciesAggregator (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.aggregators;

class DaggerAnalyticDependenciesAggregator$1 {
}
