package com.tordaria.zabava.ui.menu.view

import androidx.leanback.widget.Row

import com.tordaria.zabava.ui.common.HeaderItemWithIcon

import ru.rt.video.app.networkdata.data.MenuItem

class MenuRow(val menuItem: MenuItem) : Row(
    HeaderItemWithIcon(menuItem.id.toLong(), menuItem.title, menuItem.icon)
) {
    /**
     * False keeps the row out of the row list; its content comes from the fragment registry
     * instead.
     */
    override fun isRenderedAsRowView(): Boolean = false
}
