/*
 * A list of collection categories as the server returns them.
 */
package ru.rt.video.app.networkdata.data

data class CollectionsResponse(val items: List<Category>)
