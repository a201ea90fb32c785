/*
 * Plugs the sale screen header layout into the shared details header presenter, which receives the
 * action click listener and this layout.
 */
package com.tordaria.zabava.ui.salescreen.presenter

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter
import com.tordaria.zabava.ui.common.DetailsHeaderPresenter
import kotlinx.android.synthetic.main.sale_screen_header_layout.view.*
import ru.rt.video.vod.tv.R

class SaleScreenHeaderPresenter(listener: OnActionClickedListener) :
    DetailsHeaderPresenter(listener, R.layout.sale_screen_header_layout) {

    /**
     * Ignores the given view holder and returns the mediaActions row from the base class's
     * layoutView.
     */
    override fun getGridView(viewHolder: Presenter.ViewHolder): HorizontalGridView = layoutView.mediaActions
}
