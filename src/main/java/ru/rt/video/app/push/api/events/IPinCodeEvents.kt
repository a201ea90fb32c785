/*
 * Single callback signalling that a PIN code is requested.
 */
package ru.rt.video.app.push.api.events

interface IPinCodeEvents {
    fun onPinCodeRequested()
}
