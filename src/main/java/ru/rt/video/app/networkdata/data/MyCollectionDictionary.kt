package ru.rt.video.app.networkdata.data

data class MyCollectionDictionary(
    val items: List<Category>,
    val sorts: List<SortItem>
) {
    data class Category(
        val type: String,
        val name: String,
        val filters: List<Filter>
    )

    data class Filter(
        val filter: String,
        val name: String
    )
}
