/*
 * Response listing media views in their short form, with no paging data.
 */
package ru.rt.video.app.networkdata.data

import ru.rt.video.app.networkdata.data.mediaview.MediaViewShort

data class MediaViewListResponse(val items: List<MediaViewShort>)
