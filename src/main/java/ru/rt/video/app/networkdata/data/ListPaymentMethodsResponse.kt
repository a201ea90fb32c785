/*
 * Wraps a list of payment method entries as one serializable response.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class ListPaymentMethodsResponse(val paymentTypes: List<PaymentMethodsResponse>) : Serializable
