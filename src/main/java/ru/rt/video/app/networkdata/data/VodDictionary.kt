/*
 * Implements Dictionary with lists of genres, countries, sorts and years, and Java serialization
 * needs each element type to be serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class VodDictionary(
    val categoryName: String,
    val vodGenres: List<Genre>,
    val countries: List<String>,
    val sorts: List<SortItem>,
    val years: List<String>
) : Dictionary, Serializable
