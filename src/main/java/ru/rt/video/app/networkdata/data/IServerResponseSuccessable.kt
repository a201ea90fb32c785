/*
 * Implemented by types that expose a read-only success flag.
 */
package ru.rt.video.app.networkdata.data

interface IServerResponseSuccessable {
  val success: Boolean
}
