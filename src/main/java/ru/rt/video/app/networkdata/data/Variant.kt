/*
 * A Java-serializable value holding an id, a duration string and payment methods, and serializing
 * it needs each OptionsPaymentMethod to be serializable.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable

data class Variant(
    val id: Int,
    val duration: String,
    val paymentMethods: List<OptionsPaymentMethod>
) : Serializable
