/*
 * Timing inputs a tracker caller supplies: whether time is synced and a timestamp in milliseconds.
 */
package com.tordaria.zabava.utils.mediascope

interface MediascopeTrackerCallback {

    val isTimeSynced: Boolean

    val timestampMillis: Long
}
