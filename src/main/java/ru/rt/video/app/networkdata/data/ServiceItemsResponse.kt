/*
 * Page of content items; items defaults to null, totalItems holds the count.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ServiceItemsResponse(val items: List<BaseContentItem>? = null, val totalItems: Int) : Serializable
