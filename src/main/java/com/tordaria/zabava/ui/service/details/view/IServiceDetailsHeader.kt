/*
 * Declares the calls that fill the service details header: status and cancellation notes, title
 * and subtitle, descriptions, a promo label, a background image with optional blur and
 * colour-filter transformations, margins, progress and leanback action rows.
 */
package com.tordaria.zabava.ui.service.details.view

import androidx.leanback.widget.ObjectAdapter
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 * Header of the service details screen; ServiceDetailsFragment drives it through these calls
 * for both the regular and the TSTV layout.
 */
interface IServiceDetailsHeader {

    fun showStatus(text: String?)

    fun hideStatus()

    fun showCanBeCancelled(visible: Boolean, text: String?)

    fun showProgressAction(progress: Int)

    fun setAdapter(actionsAdapter: ObjectAdapter)

    fun clearActions()

    fun showTitle(imageUrl: String?)

    fun showSubtitle(subtitle: String?)

    /**
     * itemsAdapter may be null, while blockName must always be given.
     */
    fun setActionsAdapter(itemsAdapter: ObjectAdapter?, blockName: String)

    fun showPromoLabel(text: String?, color: Int?)

    /**
     * Both transformations have nullable types, so callers may pass either one, both or neither.
     */
    fun showBackgroundImage(imageUrl: String?, firstTransform: BlurTransformation?, secondTransform: ColorFilterTransformation?)

    fun setMargins(firstMargin: Int, secondMargin: Int, firstMarginBackgroundColor: Int, secondMarginsBackgroundColor: Int)

    fun showProgress()

    fun showShortDescription(description: String?)

    fun hideProgress()

    fun showDescription(description: String?)

    fun showNote(noteText: String?)

    fun showServiceContentCounts(channelsCountText: String?, moviesCountText: String?)
}
