/*
 * Runs later, after ChannelThemesFocusLambda posts it on the themes grid, and passes the
 * fragment's themes adapter to UtcDates.I1.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.google.android.material.datepicker.UtcDates

internal class ChannelThemesPostRunnable(private val parentLambda: ChannelThemesFocusLambda) :
    Runnable {

    override fun run() {
        val adapter = parentLambda.fragment.channelsThemesAdapter
        UtcDates.I1(adapter)
    }
}
