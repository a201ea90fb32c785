/*
 * Wraps a list of categories together with a separate totalItems count.
 */
package ru.rt.video.app.networkdata.data

data class CategoryList(
    val items: List<Category>,
    val totalItems: Int
)
