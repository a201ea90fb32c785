/*
 * Serializable wrapper holding the non-null text of a search query.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class SearchQuery(
    val text: String
) : Serializable
