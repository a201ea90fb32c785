/*
 * Holds one labelled piece of account information: the title and the text for a single row.
 */
package com.tordaria.zabava.ui.purchase.info.view

import java.io.Serializable

data class AccountInfoPortion(val title: String, val info: String) : Serializable
