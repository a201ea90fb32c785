/*
 * Builds element click analytics data for a clicked item and reads the selected position of a
 * grid. createElementClickData first checks the item's class and the screen data. It then maps the
 * item to an element type and id, and takes the banner target, row name and block type from the
 * row. The position comes from the row's list adapter or, failing that, from the caller's forced
 * position, which getSelectedPosition can supply from a BaseGridView. Unsupported items or missing
 * screen data give null with a warning.
 */
package com.tordaria.zabava.utils

import android.view.ViewParent

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Row

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.mediaview.MediaViewRowsCreator

import ru.rt.video.app.analytic.events.AnalyticElementTypes
import ru.rt.video.app.analytic.helpers.ClickAnalyticsHelper
import ru.rt.video.app.analytic.helpers.ElementClickAnalyticData
import ru.rt.video.app.analytic.helpers.ScreenAnalytic
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.networkdata.data.EpgFromHistory
import ru.rt.video.app.networkdata.data.Episode
import ru.rt.video.app.networkdata.data.KaraokeItem
import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.MediaItemFromHistory
import ru.rt.video.app.networkdata.data.Service
import ru.rt.video.app.networkdata.data.mediaview.Banner

import timber.log.Timber

object TvClickAnalyticsHelper : ClickAnalyticsHelper() {

    fun createElementClickData(
        screenAnalyticData: ScreenAnalytic,
        item: Any,
        row: Row?,
        forcedPosition: Int?
    ): ElementClickAnalyticData? {
        // The item's exact class must be in serializableTypes, so a subclass of a listed type does
        // not pass. The screen data must also be ScreenAnalytic.Data.
        return if (serializableTypes.any { it == item.javaClass.kotlin } && screenAnalyticData is ScreenAnalytic.Data) {
            // History and EPG wrappers report the id of their inner epg or media item. The throw
            // is reached only when serializableTypes allows a class that this when does not list.
            val (elementType, elementId) = when (item) {
                is Banner -> AnalyticElementTypes.BANNER to item.id
                is Channel -> AnalyticElementTypes.CHANNEL to item.id
                is Epg -> AnalyticElementTypes.EPG to item.id
                is EpgFromHistory -> AnalyticElementTypes.EPG to item.epg.id
                is EpgData -> AnalyticElementTypes.EPG to item.epg.id
                is MediaItem -> AnalyticElementTypes.MEDIA_ITEM to item.id
                is MediaItemFromHistory -> AnalyticElementTypes.MEDIA_ITEM to item.mediaItem.id
                is Episode -> AnalyticElementTypes.MEDIA_ITEM to item.id
                is Service -> AnalyticElementTypes.SERVICE to item.id
                is KaraokeItem -> AnalyticElementTypes.KARAOKE_ITEM to item.id
                else -> throw IllegalArgumentException("Item of class ${item.javaClass.simpleName} is not supporter for click analytics")
            }
            // Only banners carry a target; for every other item it stays null.
            val target = (item as? Banner)?.target
            val rowName = row?.headerItem?.name
            // The block type of a MediaBlockRow wins. Otherwise the header item's blockType is
            // used, and the result is null when the row is neither.
            val rowBlockType = (row as? MediaViewRowsCreator.MediaBlockRow)?.getBlock()?.type
                ?: ((row?.headerItem as? MediaViewRowsCreator.MediaBlockHeaderItem)?.blockType)
            val adapter = (row as? ListRow)?.adapter
            // Rows without a list adapter fall back to the position passed by the caller
            val elementPosition = if (adapter != null) UtcDates.f0(adapter) { it == item } else forcedPosition
            Timber.d("Clicked item position: $elementPosition, forcedPosition: $forcedPosition")
            // A found position is shifted up by one, so 0 becomes 1 and 4 becomes 5. A missing
            // position stays null, but the event is still built.
            val clickedItemPosition = if (elementPosition == null) {
                Timber.w("Couldn't get item position, row class: ${row?.javaClass?.simpleName}")
                null
            } else elementPosition + 1

            ElementClickAnalyticData(screenAnalyticData, target, rowName, rowBlockType,
                    elementType, elementId, clickedItemPosition)
        } else {
            Timber.w("Element click event won't be sent screenAnalyticData: $screenAnalyticData, item type is ${item.javaClass.simpleName}")
            null
        }
    }

    /**
     * Gives null when the parent is missing or is not a BaseGridView.
     */
    fun getSelectedPosition(parent: ViewParent?): Int? = (parent as? BaseGridView)?.selectedPosition
}
