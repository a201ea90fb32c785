/*
 * Pairs the allowed device count with the count over that limit.
 */
package ru.rt.video.app.networkdata.data

data class DevicesLimit(
        val deviceLimit: Int,
        val overLimit: Int
)
