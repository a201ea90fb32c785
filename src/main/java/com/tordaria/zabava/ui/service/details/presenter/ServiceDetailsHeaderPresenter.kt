/*
 * Fills the service details header of the leanback screen: callers of IServiceDetailsHeader pass
 * texts, image URLs, adapters and sizes, and each method writes them into views reached through
 * the inherited layoutView. The top actions row is the serviceActions grid, which getGridView
 * returns and setAdapter fills through the inherited bindActions. setActionsAdapter gives the
 * separate mediaViewRow its own bridge adapter. Four methods have empty bodies, so their data is
 * dropped here.
 */
package com.tordaria.zabava.ui.service.details.presenter

import android.content.res.ColorStateList
import android.view.View

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.DetailsHeaderPresenter
import com.tordaria.zabava.ui.service.details.view.IServiceDetailsHeader

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

import kotlinx.android.synthetic.main.service_details_header_layout.view.*

import ru.rt.video.vod.tv.R

class ServiceDetailsHeaderPresenter(listener: OnActionClickedListener) : DetailsHeaderPresenter(listener, R.layout.service_details_header_layout), IServiceDetailsHeader {
    /**
     * Ignores the view holder and always returns the serviceActions grid.
     */
    override fun getGridView(viewHolder: Presenter.ViewHolder): HorizontalGridView = layoutView.serviceActions

    override fun showStatus(text: String?) {
        with(layoutView.activeDescription) {
            // The view is passed to UtcDates.C1 before its text is set, and hideStatus passes the
            // same view to UtcDates.x1.
            UtcDates.C1(activeDescription)
            activeDescription.text = text
        }
    }

    override fun hideStatus() {
        UtcDates.x1(layoutView.activeDescription)
    }

    override fun showCanBeCancelled(visible: Boolean, text: String?) {
        // Do nothing
    }

    override fun showProgressAction(progress: Int) {
        // Do nothing
    }

    override fun setAdapter(actionsAdapter: ObjectAdapter) {
        bindActions(actionsAdapter)
    }

    override fun clearActions() {
        // Only moves focus to the serviceActions grid. No adapter is changed.
        layoutView.serviceActions.requestFocus()
    }

    override fun showTitle(imageUrl: String?) {
        val serviceImage = layoutView.serviceImage
        val resources = serviceImage.context.resources
        // getDimensionPixelSize returns whole pixels for the current display, and these values go
        // to UtcDates.t1 together with the URL.
        val width = resources.getDimensionPixelSize(R.dimen.service_details_header_image_width)
        val height = resources.getDimensionPixelSize(R.dimen.service_details_header_image_height)
        val paddingTop = resources.getDimensionPixelSize(R.dimen.service_details_header_image_padding_top)
        // 12280 is the default-arguments mask of the image loading helper
        UtcDates.t1(serviceImage, imageUrl, width, height, null, null, false, 0, false, false, false, null,
            null, arrayOf(), null, 12280)
        // setPadding replaces all four paddings, so only the top offset remains and any left,
        // right or bottom padding from the layout is cleared.
        serviceImage.setPadding(0, paddingTop, 0, 0)
    }

    override fun showSubtitle(subtitle: String?) {
        layoutView.serviceName.text = subtitle
    }

    override fun setActionsAdapter(itemsAdapter: ObjectAdapter?, blockName: String) {
        layoutView.mediaViewRowName.text = blockName
        UtcDates.l2(layoutView.serviceCompositionDescription, 0, 0, 0, 0)
        // ItemBridgeAdapter wraps the leanback ObjectAdapter so the row's grid can bind its items.
        // A null itemsAdapter is passed on as is.
        val adapter = ItemBridgeAdapter()
        adapter.setAdapter(itemsAdapter)
        layoutView.mediaViewRow.gridView.adapter = adapter
        UtcDates.I1(itemsAdapter)
        UtcDates.C1(layoutView.mediaViewRowName)
        UtcDates.C1(layoutView.mediaViewRow)
        // Focus returns to the actions grid last, after the row and its label have gone to
        // UtcDates.C1.
        layoutView.serviceActions.requestFocus()
    }

    override fun showPromoLabel(text: String?, color: Int?) {
        UtcDates.C1(layoutView.promoLabel)
        layoutView.promoLabel.text = text
        // A null color leaves the current tint untouched. Otherwise the ARGB int becomes a
        // single-state tint list.
        color?.let { layoutView.promoLabel.backgroundTintList = ColorStateList.valueOf(it) }
    }

    override fun showBackgroundImage(imageUrl: String?, firstTransform: BlurTransformation?, secondTransform: ColorFilterTransformation?) {
        // Do nothing
    }

    override fun setMargins(heightAction: Int, topAction: Int, backgroundColor: Int, colorDescriptionBackground: Int) {
        // Changes the existing layout params in place. On the next line, topAction is the second
        // of the four numbers passed to UtcDates.l2.
        layoutView.serviceActions.layoutParams.height = heightAction
        UtcDates.l2(layoutView.serviceActions, 0, topAction, 0, 0)
        layoutView.serviceActions.setBackgroundColor(backgroundColor)
        layoutView.serviceActions.visibility = View.VISIBLE
        layoutView.serviceCompositionDescriptionGroup.setBackgroundColor(colorDescriptionBackground)
    }

    override fun showProgress() {
        layoutView.progressBar.visibility = View.VISIBLE
    }

    override fun showShortDescription(description: String?) {
        layoutView.serviceCompositionDescription.text = description
    }

    override fun hideProgress() {
        layoutView.progressBar.visibility = View.GONE
    }

    override fun showDescription(description: String?) {
        layoutView.serviceDescription.text = description
    }

    override fun showNote(noteText: String?) {
        // Do nothing
    }

    override fun showServiceContentCounts(channelsCountText: String?, moviesCountText: String?) {
        // Each count is handled on its own. Non-null text fills its title and sends the group to
        // UtcDates.C1, and null sends the group to x1. With channels "120" and movies null, the
        // channels title reads "120" and only the movies group goes to x1. The let block ends in
        // an assignment and yields Unit, so the elvis branch runs only on null text.
        channelsCountText?.let {
            UtcDates.C1(layoutView.serviceChannelsGroup)
            layoutView.serviceChannelsTitle.text = it
        } ?: UtcDates.x1(layoutView.serviceChannelsGroup)
        moviesCountText?.let {
            UtcDates.C1(layoutView.serviceMoviesGroup)
            layoutView.serviceMoviesTitle.text = it
        } ?: UtcDates.x1(layoutView.serviceMoviesGroup)
    }
}
