/*
 * Orders channel-and-programme pairs by one channel field, chosen by the constructor's sort type,
 * and returns whatever UtcDates.M yields for the two values.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import com.google.android.material.datepicker.UtcDates

import java.util.Comparator

import ru.rt.video.app.domain.api.tv.ChannelEpgPair

// Sort type 0 orders by channel number, sort type 1 puts favourite channels first
class ChannelComparator<T>(private val sortType: Int) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Each element is cast to ChannelEpgPair whatever T is, and any sort type other than 0 or
        // 1 throws on the first comparison.
        return when (sortType) {
            0 -> UtcDates.M((first as ChannelEpgPair).channel.number, (second as ChannelEpgPair).channel.number)
            // Both flags are negated before the call, so a favourite channel is passed as false.
            1 -> UtcDates.M(!(first as ChannelEpgPair).channel.isFavorite, !(second as ChannelEpgPair).channel.isFavorite)
            else -> throw NullPointerException()
        }
    }
}
