/*
 * Orders Channel objects for the TV-guide adapter using a mode fixed at construction.
 */
package com.tordaria.zabava.ui.epg.tvguide.view.adapter;

import com.google.android.material.datepicker.UtcDates;

import java.util.Comparator;

import ru.rt.video.app.networkdata.data.Channel;

public final class ChannelsComparer implements Comparator {
    /**
     * Only zero versus nonzero matters here.
     */
    public final int sortByFavorite;

    public ChannelsComparer(int sortByFavorite) {
        this.sortByFavorite = sortByFavorite;
    }

    // A nonzero mode puts favourite channels first; otherwise channels are ordered by number.
    @Override
    public final int compare(Object first, Object second) {
        if (this.sortByFavorite != 0) {
            // Both flags are negated before UtcDates.M, so a favourite first channel and a
            // non-favourite second give the arguments false and true. The casts throw
            // ClassCastException for any non-Channel argument.
            return UtcDates.M(!((Channel) first).isFavorite(), !((Channel) second).isFavorite());
        }
        return UtcDates.M(((Channel) first).getNumber(), ((Channel) second).getNumber());
    }
}
