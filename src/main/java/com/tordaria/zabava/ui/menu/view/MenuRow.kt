package com.tordaria.zabava.ui.menu.view

import androidx.leanback.widget.PageRow

import com.tordaria.zabava.ui.common.HeaderItemWithIcon

import ru.rt.video.app.networkdata.data.MenuItem

/**
 * A page row: it is kept out of the row list (PageRow.isRenderedAsRowView is false), and selecting it swaps the
 * content fragment, which comes from the fragment registry.
 */
class MenuRow(val menuItem: MenuItem) : PageRow(
    HeaderItemWithIcon(menuItem.id.toLong(), menuItem.title, menuItem.icon)
)
