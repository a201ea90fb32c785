/*
 * Outcome of a content availability check: Available when purchased, otherwise PurchaseError.
 */
package com.tordaria.zabava.interactors.content

sealed class AvailabilityInfo {
    class Available : AvailabilityInfo()
    class PurchaseError : AvailabilityInfo()
}
