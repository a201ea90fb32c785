/*
 * Server answer holding the preview time left and the total preview time allowed.
 */
package ru.rt.video.app.networkdata.data

data class ChannelPreviewViewedResponse(val previewDuration: ChannelPreviewDuration)
