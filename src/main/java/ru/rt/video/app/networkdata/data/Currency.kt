/*
 * The only currency listed here is RUB.
 */
package ru.rt.video.app.networkdata.data

enum class Currency { RUB }
