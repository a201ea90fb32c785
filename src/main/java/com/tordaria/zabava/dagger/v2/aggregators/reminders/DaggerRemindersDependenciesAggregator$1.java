// javac-synthetic constructor marker of DaggerRemindersDependenciesAggregator (Dagger generated code kept in source form).
package com.tordaria.zabava.dagger.v2.aggregators.reminders;

class DaggerRemindersDependenciesAggregator$1 {
}
