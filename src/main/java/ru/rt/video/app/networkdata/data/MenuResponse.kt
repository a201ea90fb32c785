/*
 * Menu entries from the server plus the server's default Int field.
 */
package ru.rt.video.app.networkdata.data

data class MenuResponse(
    val items: List<MenuItem>,
    val default: Int
)
