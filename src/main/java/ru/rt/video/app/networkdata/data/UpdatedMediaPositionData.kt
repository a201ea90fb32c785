/*
 * Pairs a MediaPositionRequest with a MediaPositionData in one immutable value, and equality
 * compares both.
 */
package ru.rt.video.app.networkdata.data

data class UpdatedMediaPositionData(
    val request: MediaPositionRequest,
    val data: MediaPositionData
)
