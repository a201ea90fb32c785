/*
 * Holds account and bonus balances, bonus level and subscription sum, each of which may be null;
 * it is Serializable, so instances can be written with Java serialization.
 */
package ru.rt.video.app.payment.api.data

import java.io.Serializable

data class AccountSummary(
    val bonusBalance: Int?,
    val bonusLevel: String?,
    val bonusTypeExternalId: String?,
    val ossAccountNumber: String?,
    val ossBalance: Int?,
    val subsSum: Int?
) : Serializable
