/*
 * Declares four read-only string parts that an implementation must supply.
 */
package ru.rt.video.app.billing.api.security

interface BillingObfuscatedKey {
    val firstPart: String
    val secondPart: String
    val thirdPart: String
    val fourthPart: String
}
