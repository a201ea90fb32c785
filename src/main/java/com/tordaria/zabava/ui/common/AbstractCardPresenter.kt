/*
 * Adapts Leanback's Presenter to typed card views: subclasses create a card view of type T and
 * fill it from an item of type V. The framework calls onCreateViewHolder, then onBindViewHolder
 * for each item, then onUnbindViewHolder when the view is recycled. The shared subscriptions map
 * holds per-view work: unbinding drops a view's entry, and disposeSubscriptions tears all entries
 * down at once.
 */
package com.tordaria.zabava.ui.common

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.utils.SubscriptionsMap
import ru.rt.video.app.utils.Extras
import ru.rt.video.vod.tv.R
import java.io.Serializable

/**
 * Both public constructors end here; the theme form first wraps the context in a
 * ContextThemeWrapper, so card views inflated from it pick up the given style.
 */
abstract class AbstractCardPresenter<T : BaseCardView, V : Serializable> private constructor(
        val context: Context,
        @ColorInt val backgroundColor: Int
) : Presenter() {
    // The two-argument form (context, style) is the theme constructor below, not a background colour.
    constructor(context: Context) : this(context, UtcDates.r0(context, R.color.default_card_presenter_background))

    constructor(context: Context, @StyleRes themeId: Int, @ColorInt backgroundColor: Int = UtcDates.r0(context, R.color.default_card_presenter_background))
            : this(ContextThemeWrapper(context, themeId), backgroundColor) {
    }

    /**
     * Keyed by the card view's hashCode, which is the key unsubscribeView removes.
     */
    var subscriptions: SubscriptionsMap = SubscriptionsMap()
    /**
     * Unless a subclass or caller replaces it, every item maps to a new empty Extras.
     */
    open var buildExtrasFunc: (V) -> Extras = { Extras() }

    /**
     * Unchecked casts: an adapter holding an item that is not a V, or a view that is not a T,
     * fails with ClassCastException here, not at compile time.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        @Suppress("UNCHECKED_CAST")
        bindView(item as V, viewHolder.view as T)
    }

    abstract fun bindView(item: V, cardView: T)

    abstract fun createCardView(parent: ViewGroup): T

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(createCardView(parent))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        @Suppress("UNCHECKED_CAST")
        unsubscribeView(viewHolder.view as T)
    }

    open fun unsubscribeView(view: T) {
        subscriptions.remove(view.hashCode())
    }

    /**
     * Locks on the map so that disposing and clearing happen as one step; entries that are null or
     * already disposed are skipped, then the whole map is emptied.
     */
    open fun disposeSubscriptions() {
        synchronized(subscriptions) {
            if (subscriptions.map.size() != 0) {
                for (i in 0 until subscriptions.map.size()) {
                    if (subscriptions.map.valueAt(i) != null && !subscriptions.map.valueAt(i).isDisposed) {
                        subscriptions.map.valueAt(i).dispose()
                    }
                }
                subscriptions.map.clear()
            }
        }
    }
}
