/*
 * Holds a search query, which may be null, with its total result count.
 */
package ru.rt.video.app.analytic.helpers

data class SearchAnalyticData(
    val query: String?,
    val totalItems: Int
)
