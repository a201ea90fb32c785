/*
 * Presenter for the top-row action cards: it builds plain ImageCardViews, titles them from the
 * action, paints the card and info area with the action's icon resource and picks the main image
 * by ActionType.
 */
package com.tordaria.zabava.ui.myscreen

import android.content.Context
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.ImageCardView

import com.tordaria.zabava.ui.common.AbstractCardPresenter
import com.tordaria.zabava.ui.common.IconTitleHintAction

import java.io.Serializable

import ru.rt.video.vod.tv.R

class MyScreenTopActionCardPresenter(context: Context)
    : AbstractCardPresenter<BaseCardView, Serializable>(context, R.style.IconTitleHintCardTheme) {

    override fun createCardView(viewGroup: ViewGroup): BaseCardView {
        return ImageCardView(context, null)
    }

    override fun bindView(item: Serializable, cardView: BaseCardView) {
        val action = item as IconTitleHintAction

        (cardView as ImageCardView).titleText = action.title
        // Loading the resource twice gives the card and its info area separate Drawable objects.
        val backgroundCard = ContextCompat.getDrawable(context, action.iconResId)
        val backgroundInfo = context.getDrawable(action.iconResId)
        cardView.background = backgroundCard
        cardView.setInfoAreaBackground(backgroundInfo)

        // The second cast needs a MyScreenTopAction; any other IconTitleHintAction subtype passes
        // the first cast but throws here.
        cardView.mainImage = context.getDrawable(when ((action as MyScreenTopAction).type) {
            MyScreenTopAction.ActionType.MY_COLLECTION -> R.drawable.my_screen_collection
            MyScreenTopAction.ActionType.SERVICES_MANAGEMENT -> R.drawable.my_screen_services
            MyScreenTopAction.ActionType.PARENTAL_CONTROL -> R.drawable.my_screen_parental_control
        })
    }

    /**
     * Clearing the main image drops the reference to the drawable set in bindView.
     */
    override fun unsubscribeView(view: BaseCardView) {
        (view as ImageCardView).mainImage = null
    }
}
