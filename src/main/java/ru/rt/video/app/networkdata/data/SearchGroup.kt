/*
 * One titled group of search results, with the type filters it covers and a more-pages flag.
 */
package ru.rt.video.app.networkdata.data

data class SearchGroup(
    val contentItems: List<BaseContentItem>,
    val contentTypes: List<ContentType>,
    val mediaItemTypes: List<String>,
    val hasNext: Boolean,
    val isChild: Boolean?,
    val title: String
)
