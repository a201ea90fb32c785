/*
 * Immutable device description; all seven fields are non-null strings.
 */
package ru.rt.video.app.networkdata.data

data class ItvDevicesRequest(
  val model: String,
  val platform: String,
  val realUid: String,
  val type: String,
  val vendor: String,
  val terminalName: String,
  val sn: String
)
