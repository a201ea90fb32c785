/*
 * Bundles a confirmation code, optional email and new password for resetting a password.
 */
package ru.rt.video.app.networkdata.data

data class ResetPasswordRequest(val confirmationCode: String, val email: String?, val newPassword: String)
