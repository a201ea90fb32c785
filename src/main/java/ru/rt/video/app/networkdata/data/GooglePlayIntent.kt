/*
 * Purchase fields: ids and token as strings, state as Int, time as Long.
 */
package ru.rt.video.app.networkdata.data

data class GooglePlayIntent(
  val developerPayload: String,
  val orderId: String,
  val packageName: String,
  val productId: String,
  val purchaseState: Int,
  val purchaseTime: Long,
  val purchaseToken: String
)
