/*
 * Input for adding a card first, carrying the account refill data.
 */
package com.tordaria.zabava.ui.purchase.card

import com.tordaria.zabava.ui.purchase.refill.RefillAccountData

class AddNewCardBeforeRefillParams(
    val refillAccountData: RefillAccountData
) : InputParams()
