/*
 * Sealed, serializable base for the params that select the card flow.
 */
package com.tordaria.zabava.ui.purchase.card

import java.io.Serializable

sealed class InputParams : Serializable
