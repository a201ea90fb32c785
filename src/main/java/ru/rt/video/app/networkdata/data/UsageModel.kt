/*
 * A closed set of five constants, and their ordinal values follow the declared order.
 */
package ru.rt.video.app.networkdata.data

enum class UsageModel { EST, TVOD, SERVICE, FREE, PROMO }
