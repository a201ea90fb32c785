/*
 * Implements the same header contract as ServiceDetailsHeaderPresenter, bound to
 * timeshift_service_details_header_layout through layoutView. Status and progress switch
 * visibility directly, and a flag shows or hides the cancellation note. The description lands in
 * service_short_description, the note goes to serviceCompositionDescription, and the background
 * URL is handed to UtcDates.t1. Seven methods have empty bodies, clearActions and
 * setActionsAdapter among them, so within this class the serviceActions grid is bound only through
 * setAdapter.
 */
package com.tordaria.zabava.ui.service.details.presenter

import android.content.res.ColorStateList
import android.view.View

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.Presenter

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.DetailsHeaderPresenter
import com.tordaria.zabava.ui.service.details.view.IServiceDetailsHeader

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

import kotlinx.android.synthetic.main.timeshift_service_details_header_layout.view.*

import ru.rt.video.vod.tv.R

class TimeShiftServiceDetailsHeaderPresenter(listener: OnActionClickedListener) : DetailsHeaderPresenter(listener, R.layout.timeshift_service_details_header_layout), IServiceDetailsHeader {

    override fun showStatus(text: String?) {
        // VISIBLE and GONE are set directly here, and GONE also frees the status view's layout
        // space.
        layoutView.serviceStatus.visibility = View.VISIBLE
        layoutView.serviceStatus.text = text
    }

    override fun hideStatus() {
        layoutView.serviceStatus.visibility = View.GONE
    }

    override fun showCanBeCancelled(visible: Boolean, text: String?) {
        // When visible is true and text is null, the previous wording stays. When visible is
        // false, the text is ignored and the view goes to UtcDates.x1.
        if (visible) {
            UtcDates.C1(layoutView.serviceCanBeCancelled)
            text?.let { layoutView.serviceCanBeCancelled.text = it }
        } else {
            UtcDates.x1(layoutView.serviceCanBeCancelled)
        }
    }

    override fun showProgressAction(progress: Int) {
        // Do nothing
    }

    override fun setAdapter(actionsAdapter: ObjectAdapter) {
        bindActions(actionsAdapter)
    }

    override fun clearActions() {
        // Do nothing
    }

    override fun showTitle(imageUrl: String?) {
        // Do nothing
    }

    override fun showSubtitle(subtitle: String?) {
        layoutView.serviceName.text = subtitle
    }

    override fun setActionsAdapter(itemsAdapter: ObjectAdapter?, blockName: String) {
        // Do nothing
    }

    override fun showPromoLabel(text: String?, color: Int?) {
        UtcDates.C1(layoutView.promoLabel)
        layoutView.promoLabel.text = text
        // A null color keeps the existing tint.
        color?.let { layoutView.promoLabel.backgroundTintList = ColorStateList.valueOf(it) }
    }

    /**
     * Passes 0 for both size arguments, whereas showTitle in ServiceDetailsHeaderPresenter passes
     * sizes read from dimension resources.
     */
    override fun showBackgroundImage(imageUrl: String?, firstTransform: BlurTransformation?, secondTransform: ColorFilterTransformation?) {
        // 12286 is the default-arguments mask of the image loading helper
        UtcDates.t1(layoutView.serviceDescriptionBackgroundImage, imageUrl, 0, 0, null, null, false, 0, false, false,
            false, null, null, arrayOf(), null, 12286)
    }

    override fun setMargins(heightAction: Int, topAction: Int, backgroundColor: Int, colorDescriptionBackground: Int) {
        // Do nothing
    }

    override fun showProgress() {
        layoutView.progressBar.visibility = View.VISIBLE
    }

    override fun showShortDescription(description: String?) {
        // Do nothing
    }

    override fun hideProgress() {
        layoutView.progressBar.visibility = View.GONE
    }

    override fun showDescription(description: String?) {
        // The full description goes into service_short_description, while showShortDescription
        // drops its text.
        layoutView.service_short_description.text = description
    }

    override fun showNote(noteText: String?) {
        // The note reuses serviceCompositionDescription, which ServiceDetailsHeaderPresenter fills
        // with the short description.
        layoutView.serviceCompositionDescription.text = noteText
    }

    /**
     * Ignores the view holder and always returns the serviceActions grid.
     */
    override fun getGridView(viewHolder: Presenter.ViewHolder): HorizontalGridView = layoutView.serviceActions

    override fun showServiceContentCounts(channelsCountText: String?, moviesCountText: String?) {
        // Do nothing
    }
}
