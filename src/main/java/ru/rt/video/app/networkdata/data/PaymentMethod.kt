/*
 * Describes one payment method; cardNumber, name, type and bankName are nullable, so callers must
 * handle their absence.
 */
package ru.rt.video.app.networkdata.data

import java.io.Serializable
import java.util.ArrayList

data class PaymentMethod(
        val cardNumber: String?,
        val description: String,
        val id: Int,
        val name: PaymentName?,
        val paymentTypes: ArrayList<String>,
        val icon: String,
        val bankCardId: Int,
        val isDefaultBankCard: Boolean,
        val priority: Int,
        val type: String?,
        val bankName: String?
): Serializable
