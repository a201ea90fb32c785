/*
 * Pairs an order id with a pay amount; when not passed, the currency defaults to RUB and reqTime
 * is computed anew for each instance from a fresh Date.
 */
package ru.rt.video.app.payment.api.data

import com.google.android.material.datepicker.UtcDates

import java.io.Serializable
import java.util.Date

data class AuthPayData(
    val orderId: String,
    val payAmount: Int,
    val payCurrId: String = "RUB",
    val reqTime: String = UtcDates.j(Date())
) : Serializable
