/*
 * Binds sub-service cards for a transformer edit screen. Each card shows the name, motto, short
 * description and image, then a selection mark that depends on state the owner sets before
 * binding: the screen state, the selected ids, the limit held in selectedCount and an optional
 * highlighted id. Mandatory components are shown checked, and optional ones are shown checked,
 * addable or disabled once the limit is reached. When the screen state is AllInclusive, or a
 * sub-service has no component, binding stops after the text and image. The callback is only held
 * here for other code and is not called in this class.
 */
package com.tordaria.zabava.ui.service.transformer.editcomponents.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.service.transformer.editcomponents.TransformerScreenState
import com.tordaria.zabava.ui.service.transformer.editcomponents.items.SubServiceItem
import com.tordaria.zabava.ui.service.transformer.editcomponents.widget.SubServiceCardView
import java.io.Serializable
import ru.rt.video.vod.tv.R

class SubServiceCardPresenter(
    context: Context,
    internal val callback: SubServiceAdapterCallback
) : AbstractCardPresenter<BaseCardView, Serializable>(context) {

    interface SubServiceAdapterCallback {
        fun updateItemByPosition(position: Int)
        fun onSubServiceDeselected(position: Int)
        fun updateAllItems()
        fun onMessage(message: String)
    }

    /**
     * Acts as the selection limit: it is compared with selectedIds.size and is never changed in
     * this class.
     */
    var selectedCount = 0
    /**
     * Must be assigned before the first bind of an item that has a component, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var transformerState: TransformerScreenState
    /**
     * When set, every card with a different id is drawn at half alpha.
     */
    var highlightedItemId: Int? = null
    var items = listOf<SubServiceItem>()
    var selectedIds: MutableList<Int> = ArrayList()

    override fun createCardView(parent: ViewGroup): BaseCardView {
        return SubServiceCardView(context)
    }

    override fun unsubscribeView(cardView: BaseCardView) {
        cardView as SubServiceCardView
        super.unsubscribeView(cardView)
        // Clears the logo so an unbound card no longer holds the previous image.
        cardView.logo.setImageDrawable(null)
    }

    override fun bindView(
        item: Serializable,
        cardView: BaseCardView
    ) {
        item as SubServiceItem
        cardView as SubServiceCardView

        // Relies on the card's parent being a ViewGroup; otherwise the cast throws. A dynamic shadow has no
        // static shadow view to hide.
        val lbShadow = (cardView.parent as ViewGroup).findViewById<View>(R.id.lb_shadow_normal)
        lbShadow?.let { UtcDates.x1(it) }

        val subService = item.subService

        cardView.title.text = subService.name
        cardView.availableContent.text = subService.motto
        cardView.description.text = subService.descriptionShort
        val height = cardView.resources.getDimensionPixelSize(R.dimen.transformer_service_component_icon_height)
        UtcDates.t1(
            cardView.logo,
            subService.image,
            cardView.resources.getDimensionPixelSize(R.dimen.transformer_service_component_icon_width),
            height,
            cardView.context.getDrawable(R.color.transparent),
            null,
            false,
            0,
            false,
            false,
            false,
            null,
            null,
            emptyArray(),
            null,
            12272
        )
        cardView.setBackgroundColor(ContextCompat.getColor(cardView.context, R.color.transparent))
        // These early returns skip every selection and alpha step, so those views keep whatever
        // the last bind of this card view set.
        val component = subService.component ?: return
        val id = subService.id
        if (transformerState is TransformerScreenState.AllInclusive) {
            return
        }
        val isSelected = containsId(id)

        // Selection limit reached: unselected optional components are disabled
        if (selectedCount == selectedIds.size && !isSelected && component.isOptional) {
            UtcDates.x1(cardView.defaultCheckedIcon)
            UtcDates.x1(cardView.checkedIcon)
            cardView.setChecked(false)
            cardView.setDisabled(true)
        } else {
            UtcDates.x1(cardView.defaultCheckedIcon)
            UtcDates.x1(cardView.checkedIcon)
            cardView.setDisabled(false)
            // A mandatory component counts as checked even when its id is absent from selectedIds.
            cardView.setChecked(isSelected or !component.isOptional)
            if (!component.isOptional) {
                UtcDates.C1(cardView.defaultCheckedIcon)
            } else {
                UtcDates.t1(
                    cardView.checkedIcon,
                    if (isSelected) {
                        R.drawable.subservice_card_checked
                    } else {
                        R.drawable.subservice_card_add
                    },
                    0,
                    0,
                    null,
                    null,
                    false,
                    0,
                    false,
                    false,
                    false,
                    null,
                    null,
                    emptyArray(),
                    null,
                    12286
                )
                UtcDates.C1(cardView.checkedIcon)
            }
        }
        val highlighted = highlightedItemId
        // With no highlight, every card is fully opaque, and the highlighted card itself also
        // stays opaque.
        if (highlighted != null && id != highlighted) {
            cardView.setChildrenAlpha(0.5f)
        } else {
            cardView.setChildrenAlpha(1.0f)
        }
    }

    fun containsId(id: Int): Boolean {
        // A linear scan that returns true when any selected id equals id, so duplicate entries in
        // the list do not change the result.
        return selectedIds.find { it == id } != null
    }
}
