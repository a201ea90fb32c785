/*
 * Serializable sealed parameter base holding only whether card saving is allowed.
 */
package com.tordaria.zabava.ui.purchase.card.view.addcard

import java.io.Serializable

sealed class InputParams(val saveCardAllowed: Boolean) : Serializable
