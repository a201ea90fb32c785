// javac-synthetic constructor marker of DaggerPinCodeDependenciesAggregator (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.aggregators;

class DaggerPinCodeDependenciesAggregator$1 {
}
