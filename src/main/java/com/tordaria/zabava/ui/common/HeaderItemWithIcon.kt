/*
 * Leanback header item that also carries an icon URL.
 */
package com.tordaria.zabava.ui.common

import androidx.leanback.widget.HeaderItem

class HeaderItemWithIcon(
    id: Long,
    name: String,
    val iconUrl: String
) : HeaderItem(id, name)
