/*
 * Wraps one ottTvCode string; data class equality compares only that value.
 */
package ru.rt.video.app.networkdata.data

data class OttTvCodeRequest(
        val ottTvCode: String
)
