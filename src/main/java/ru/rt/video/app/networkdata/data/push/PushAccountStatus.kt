/*
 * Pairs a nullable account status with a non-null check-in date string.
 */
package ru.rt.video.app.networkdata.data.push

import java.io.Serializable

data class PushAccountStatus(
    val status: AccountStatus?,
    val checkInDate: String
) : Serializable
