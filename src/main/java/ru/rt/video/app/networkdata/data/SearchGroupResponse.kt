/*
 * Pairs a list of search groups with the total item count reported for them.
 */
package ru.rt.video.app.networkdata.data

data class SearchGroupResponse(
    val items: List<SearchGroup>,
    val totalItems: Int
)
