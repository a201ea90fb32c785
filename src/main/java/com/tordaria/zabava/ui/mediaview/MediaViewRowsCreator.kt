/*
 * Turns the media blocks of a MediaView into Leanback rows appended to a root ArrayObjectAdapter,
 * and builds the row presenter selector that renders those rows. createRows wires the steps
 * together: it makes the root adapter from createPresenterSelector, creates a creator, registers a
 * card selector for TABS blocks, then addRows passes each block in order to addBlockRow.
 * addBlockRow picks a row subclass from enum ordinals of the block type and display type, and
 * fills a card adapter with the unwrapped items. The row's class then selects its row presenter
 * from the class map. Card selectors must be registered before addRows runs, because unregistered
 * types fall back to defaultPresenterSelector.
 */
package com.tordaria.zabava.ui.mediaview

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.CustomArrayObjectAdapter
import androidx.leanback.widget.CustomListRowPresenter
import androidx.leanback.widget.CustomShadowListRowPresenter
import androidx.leanback.widget.DefaultListRowPresenter
import androidx.leanback.widget.GridRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.RowPresenter

import com.tordaria.zabava.ui.common.CardPresenterSelector
import com.tordaria.zabava.ui.common.RowClassPresenterSelector
import com.tordaria.zabava.ui.mediaview.cardpresenters.ChannelCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.MediaItemCardPresenter
import com.tordaria.zabava.ui.mediaview.cardpresenters.TabRatingCardPresenter
import com.tordaria.zabava.ui.mediaview.rowpresenters.BannerPromoRowPresenter
import com.tordaria.zabava.ui.service.list.view.ServiceListFragment

import java.util.EnumMap

import ru.rt.video.app.networkdata.data.MediaItem
import ru.rt.video.app.networkdata.data.mediaview.AbTest
import ru.rt.video.app.networkdata.data.mediaview.MediaBlock
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockBaseItem
import ru.rt.video.app.networkdata.data.mediaview.MediaBlockType
import ru.rt.video.app.networkdata.data.mediaview.MediaView
import ru.rt.video.app.networkdata.data.mediaview.ShelfMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TabsMediaBlock
import ru.rt.video.app.networkdata.data.mediaview.TargetDefault
import ru.rt.video.app.utils.Extras
import ru.rt.video.app.utils.IResourceResolver
import ru.rt.video.vod.tv.R

import timber.log.Timber

class MediaViewRowsCreator(private val mediaView: MediaView, private val defaultPresenterSelector: CardPresenterSelector) {
    /**
     * Card presenter selectors keyed by block type and filled by registerPresenterSelector. A
     * missing or null entry makes addBlockRow use defaultPresenterSelector.
     */
    private val presenterSelectors = EnumMap<MediaBlockType, PresenterSelector?>(MediaBlockType::class.java)

    /**
     * Appends zero, one or two rows for one block to the end of adapter. A tabs block gives a
     * strip with the block name and its tabs, then a row holding the first tab's items. A shelf
     * gives one row, or none when it has no items. A mismatched cast or an empty tab list throws
     * here, and addRows catches it.
     */
    fun addBlockRow(adapter: ArrayObjectAdapter, block: MediaBlock) {
        // Block and display types are matched by their enum ordinals; ordinal 3 is the tabs block
        val row: ListRow? = when (block.type?.ordinal) {
            3 -> {
                val t = block as TabsMediaBlock
                val catAdapter = ArrayObjectAdapter(defaultPresenterSelector)
                // The first tab's card presenter comes from defaultPresenterSelector and is cast.
                // It gets the whole tab list, and below the first tab becomes selected, so the
                // strip starts on tab 0.
                val ratingPresenter = catAdapter.getPresenter(t.tabs[0]) as TabRatingCardPresenter
                ratingPresenter.tabs = t.tabs
                // The name goes first and the tabs follow. With tabs A and B, the strip holds the
                // name, A and B at positions 0, 1 and 2.
                catAdapter.add(t.name)
                catAdapter.addAll(catAdapter.size(), t.tabs)
                ratingPresenter.selectedTab = t.tabs[0]
                // The strip row is added here directly, so the items row returned by this branch
                // is appended right after it by the shared append at the end.
                adapter.add(adapter.size(), TabListRow(catAdapter))
                val tab = t.tabs[0]
                // The lookup uses the block's own type, so the TABS selector registered in
                // createRows applies when t.type is TABS.
                val presenterSelector = presenterSelectors[t.type] ?: defaultPresenterSelector
                val tabsRowsAdapter = CustomArrayObjectAdapter(presenterSelector)
                // Only the first tab's items are loaded. Each entry is cast to MediaBlockBaseItem
                // and unwrapped, keeping its order.
                tab.items.forEach {
                    val item = (it as MediaBlockBaseItem).item
                    val size = tabsRowsAdapter.size()
                    tabsRowsAdapter.add(size, item)
                }
                TabListRowPresenter(t, tabsRowsAdapter)
            }
            else -> {
                val shelf = block as ShelfMediaBlock
                // Display ordinal 0 allows grid rows, and ordinal 1 or a missing display type
                // gives list rows. Any other ordinal throws, so addRows logs it and skips the
                // block.
                when (shelf.displayType?.ordinal) {
                    0 -> if (shelf.items.isEmpty()) null else {
                        val headerRow = MediaBlockHeaderItem(shelf.name, shelf.type, shelf.abTest)
                        val presenterSelector = presenterSelectors[shelf.type] ?: defaultPresenterSelector
                        val catAdapter = ArrayObjectAdapter(presenterSelector)
                        shelf.items.forEach { catAdapter.add((it as MediaBlockBaseItem).item) }
                        // The row class decides the presenter: ServiceGridRow gets a 3-column
                        // grid, MediaContentGridRow a 6-column grid, and other types a plain
                        // ListRow.
                        when (shelf.type?.ordinal) {
                            4 -> ServiceGridRow(headerRow, catAdapter)
                            2, 6, 7 -> MediaContentGridRow(headerRow, catAdapter)
                            else -> ListRow(headerRow, catAdapter)
                        }
                    }
                    1, null -> if (shelf.items.isEmpty()) null else {
                        val headerRow = MediaBlockHeaderItem(shelf.name, shelf.type, shelf.abTest)
                        val presenterSelector = presenterSelectors[shelf.type] ?: defaultPresenterSelector
                        val catAdapter = ArrayObjectAdapter(presenterSelector)
                        shelf.items.forEach { catAdapter.add((it as MediaBlockBaseItem).item) }
                        val target = shelf.target
                        // A target that is present and is not TargetDefault becomes an extra last
                        // card. For example, three items plus a target give four cards.
                        if (target != null && target !is TargetDefault) {
                            catAdapter.add(shelf.target)
                        }
                        // Only these subclasses expose the source block through MediaBlockRow. The
                        // plain ListRow fallback keeps only the header with its type and abTest.
                        when (shelf.type?.ordinal) {
                            0 -> BannerPromoListRow(shelf, headerRow, catAdapter)
                            1 -> StaticListRow(shelf, catAdapter)
                            4 -> ServiceListRow(shelf, headerRow, catAdapter)
                            7 -> ChannelListRow(shelf, headerRow, catAdapter)
                            else -> ListRow(headerRow, catAdapter)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // A null row, from an empty shelf, adds nothing.
        row?.let { adapter.add(adapter.size(), it) }
    }

    /**
     * Returns this so calls can be chained, as createRows does. Registering null acts like no
     * registration, because lookups fall back to the default selector.
     */
    fun registerPresenterSelector(mediaBlockType: MediaBlockType, presenterSelector: PresenterSelector?): MediaViewRowsCreator {
        presenterSelectors[mediaBlockType] = presenterSelector
        return this
    }

    /**
     * Processes blocks in mediaView order. An exception in one block is logged and the remaining
     * blocks are still added, but rows already appended for the failing block stay in place.
     */
    fun addRows(rowsAdapter: ArrayObjectAdapter) {
        mediaView.mediaBlocks.forEach {
            try {
                addBlockRow(rowsAdapter, it)
            } catch (e: Exception) {
                Timber.e(e, "addBlockRow error")
            }
        }
    }

    inner class ServiceListRow(private val block: MediaBlock, headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter), MediaBlockRow {
        override fun getBlock() = block
    }

    inner class TabListRow(adapter: ObjectAdapter) : ListRow(adapter)

    /**
     * The header id is always -1 and the name becomes its title. blockType and abTest are kept for
     * code that reads the header.
     */
    inner class MediaBlockHeaderItem(name: String, val blockType: MediaBlockType?, val abTest: AbTest?) : HeaderItem(-1, name)

    inner class ServiceGridRow(headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter)

    inner class MediaContentGridRow(headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter)

    inner class StaticListRow(private val block: MediaBlock, adapter: ObjectAdapter) : ListRow(adapter), MediaBlockRow {
        override fun getBlock() = block
    }

    inner class ChannelListRow(private val block: MediaBlock, headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter), MediaBlockRow {
        override fun getBlock() = block
    }

    inner class BannerPromoListRow(private val block: MediaBlock, headerItem: HeaderItem, adapter: ObjectAdapter) : ListRow(headerItem, adapter), MediaBlockRow {
        override fun getBlock() = block
    }

    inner class TabListRowPresenter(private val block: MediaBlock, var tabAdapter: CustomArrayObjectAdapter) : ListRow(tabAdapter), MediaBlockRow {
        override fun getBlock() = block
    }

    /**
     * Gives holders of a row access to the block it was built from. Only row classes that keep
     * their block implement it.
     */
    interface MediaBlockRow {
        fun getBlock(): MediaBlock
    }

    companion object {
        /**
         * Maps row classes to row presenters. DefaultListRowPresenter(2, false) goes to the
         * selector's constructor and is the only presenter here not tied to a row class.
         */
        fun createPresenterSelector(context: Context): RowClassPresenterSelector {
            val presenterSelector = RowClassPresenterSelector(DefaultListRowPresenter(2, false))
            val serviceListPresenter = DefaultListRowPresenter(4, false)
            presenterSelector.presentersByRowClass[ServiceListRow::class.java] = serviceListPresenter
            presenterSelector.presentersByItemClass[TabListRow::class.java] = DefaultListRowPresenter(0, false)
            presenterSelector.presentersByRowClass[TabListRowPresenter::class.java] = CustomListRowPresenter(3, false)
            presenterSelector.presentersByRowClass[BannerPromoListRow::class.java] = BannerPromoRowPresenter(context)
            // Both grid presenters use the same settings except numColumns, which is 3 for
            // services and 6 for media content.
            val serviceGridPresenter = GridRowPresenter(4, false, false).apply {
                shadowEnabled = true
                roundedCornersEnabled = true
                numColumns = 3
            }
            presenterSelector.presentersByRowClass[ServiceGridRow::class.java] = serviceGridPresenter
            val mediaContentGridPresenter = GridRowPresenter(4, false, false).apply {
                shadowEnabled = true
                roundedCornersEnabled = true
                numColumns = 6
            }
            presenterSelector.presentersByRowClass[MediaContentGridRow::class.java] = mediaContentGridPresenter
            // Channel rows read their row count from the child_shelf_number_row integer resource,
            // so the count can differ by resource configuration.
            presenterSelector.presentersByRowClass[ChannelListRow::class.java] = CustomListRowPresenter(2, true).apply {
                setNumRows(context.resources.getInteger(R.integer.child_shelf_number_row))
            }
            // The tab strip uses an anonymous subclass with no header presenter and no shadow.
            presenterSelector.presentersByRowClass[TabListRow::class.java] = object : CustomShadowListRowPresenter() {}.apply {
                headerPresenter = null
                shadowEnabled = false
            }
            presenterSelector.presentersByRowClass[StaticListRow::class.java] = CustomListRowPresenter(3, false)
            // Filter rows from ServiceListFragment get zero horizontal spacing between cards. It
            // is set on each view holder as it is created, and these rows also have no header or
            // shadow.
            presenterSelector.presentersByRowClass[ServiceListFragment.FilterListRow::class.java] = object : CustomListRowPresenter(0, false) {
                override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
                    return (super.createRowViewHolder(parent) as ListRowPresenter.ViewHolder).also { vh ->
                        vh.gridView.setHorizontalSpacing(0)
                    }
                }
            }.apply {
                headerPresenter = null
                shadowEnabled = false
            }
            return presenterSelector
        }

        /**
         * Builds the root adapter and fills it in one pass. The TABS selector is registered before
         * addRows, so tabs blocks use it.
         */
        fun createRows(context: Context, mediaView: MediaView, cardPresenterSelector: CardPresenterSelector,
            channelCardPresenterForCustomSelector: ChannelCardPresenter, resourceResolver: IResourceResolver): ObjectAdapter {
            val rootAdapter = ArrayObjectAdapter(createPresenterSelector(context))
            val creator = MediaViewRowsCreator(mediaView, cardPresenterSelector)
            val tabsPresenterSelector = CardPresenterSelector(context, channelCardPresenterForCustomSelector, resourceResolver)
            // Replaces the MediaItem presenter in this selector's cache only;
            // cardPresenterSelector is left untouched. Each card gets Extras whose IMDb rating is
            // the value's toString text.
            tabsPresenterSelector.presenterCache[MediaItem::class.java] = MediaItemCardPresenter(context) {
                return@MediaItemCardPresenter Extras(ratingImdb = it.ratings.imdb.toString())
            }
            creator
                .registerPresenterSelector(MediaBlockType.TABS, tabsPresenterSelector)
                .addRows(rootAdapter)
            return rootAdapter
        }
    }
}
