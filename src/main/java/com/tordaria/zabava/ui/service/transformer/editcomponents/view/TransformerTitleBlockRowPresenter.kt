/*
 * Presents the title block row like CustomPaddingListRowPresenter, but turns off focus on its grid
 * view.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.view

import android.view.ViewGroup
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.RowPresenter
import com.tordaria.zabava.ui.purchase.purchaseoptions.presenter.CustomPaddingListRowPresenter

class TransformerTitleBlockRowPresenter(
    selectZoomFactor: Int,
    useFocusDimmer: Boolean
) : CustomPaddingListRowPresenter(selectZoomFactor, useFocusDimmer) {
    /**
     * Both the row's grid view and the parent passed in are made non-focusable, so D-pad focus
     * skips them.
     */
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).apply {
            gridView.isFocusable = false
            parent.isFocusable = false
        }
    }
}
