/*
 * Pairs a profile id with the PIN code for switching the current profile.
 */
package ru.rt.video.app.networkdata.data

data class SwitchCurrentProfileParams(val id: Int, val pinCode: String)
