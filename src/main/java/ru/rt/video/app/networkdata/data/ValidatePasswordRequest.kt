/*
 * Wraps a single password string in an immutable value.
 */
package ru.rt.video.app.networkdata.data

data class ValidatePasswordRequest(
    val password: String
)
