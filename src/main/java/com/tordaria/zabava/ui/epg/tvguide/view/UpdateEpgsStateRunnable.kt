/*
 * Passes the fragment's channels adapter to UtcDates.I1, the same call ChannelThemesPostRunnable
 * makes with the themes adapter.
 */
package com.tordaria.zabava.ui.epg.tvguide.view

import com.google.android.material.datepicker.UtcDates

internal class UpdateEpgsStateRunnable(private val fragment: EpgFragment) : Runnable {

    override fun run() {
        UtcDates.I1(fragment.channelsAdapter)
    }
}
