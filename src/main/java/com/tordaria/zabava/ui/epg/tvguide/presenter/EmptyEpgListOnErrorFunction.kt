/*
 * Replaces any Throwable with a new empty ArrayList, so a stream that uses it yields no entries
 * instead of failing.
 */
package com.tordaria.zabava.ui.epg.tvguide.presenter

import io.reactivex.functions.Function

internal object EmptyEpgListOnErrorFunction : Function<Throwable, ArrayList<Any?>> {
    override fun apply(throwable: Throwable): ArrayList<Any?> {
        return arrayListOf()
    }
}
