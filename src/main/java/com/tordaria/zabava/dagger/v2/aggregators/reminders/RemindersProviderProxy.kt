/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.tordaria.zabava.dagger.v2.aggregators.reminders

class RemindersProviderProxy
