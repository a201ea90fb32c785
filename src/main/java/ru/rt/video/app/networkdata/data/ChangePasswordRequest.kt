/*
 * Carries two strings, password and newPassword, for a password change.
 */
package ru.rt.video.app.networkdata.data

data class ChangePasswordRequest(val password: String, val newPassword: String)
