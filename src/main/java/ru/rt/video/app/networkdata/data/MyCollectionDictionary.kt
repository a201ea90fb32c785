/*
 * Collection categories, each with its named filters, plus the sort options on offer; the nested
 * types are Serializable, the outer one is not.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class MyCollectionDictionary(
    val items: List<Category>,
    val sorts: List<SortItem>
) {
    data class Category(
        val type: String,
        val name: String,
        val filters: List<Filter>
    ) : Serializable

    data class Filter(
        val filter: String,
        val name: String
    ) : Serializable
}
