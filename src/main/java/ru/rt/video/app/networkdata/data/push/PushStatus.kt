/*
 * Delivery stages of a push, each holding its lowercase string in type.
 */
package ru.rt.video.app.networkdata.data.push

enum class PushStatus(val type: String) {
    SENT("sent"),
    DELIVERED("delivered"),
    SHOWN("shown"),
    CLICKED("clicked")
}
