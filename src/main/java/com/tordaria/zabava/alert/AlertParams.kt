/*
 * Serializable alert texts; the empty constructor gives blank titles and no button label.
 */
package com.tordaria.zabava.alert

import java.io.Serializable

data class AlertParams(
    val title: String,
    val subTitle: String,
    val actionTitle: String?
) : Serializable {
    constructor() : this("", "", null)
}
