/*
 * Refill params hold only whether the card may be saved.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

class AddCardBeforeRefillParams(saveCardAllowed: Boolean) : InputParams(saveCardAllowed)
