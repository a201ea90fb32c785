/*
 * A guided-step screen that lists filter or sort choices from a FilterData passed in its arguments
 * and reports the chosen one to its target fragment. onCreateActions builds one single-choice
 * action per item. The items come from filterData.items or, when that list is empty, from
 * typedFilters under the filter-type argument. The action matching the current selection is
 * remembered, and onViewCreated moves focus to the checked row. On click, the item is matched by
 * title, stored in filterData.selectedItem and passed to the target, whose return value decides
 * whether the guided steps close.
 */
package com.tordaria.zabava.ui.mediaitem.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.MyCollectionFilterDataItem
import com.tordaria.zabava.ui.mediaitem.list.SortDataItem
import ru.rt.video.vod.tv.R

class MediaFiltersFragment : MvpDpadGuidedStepFragment() {

    /**
     * Read lazily from arguments; a missing arguments bundle or a value of the wrong type throws
     * on first access.
     */
    val filterData: FilterData by lazy { arguments!!.getSerializable(ARG_FILTER_DATA) as FilterData }
    private val filterType: String by lazy { arguments!!.getString(ARG_FILTER_TYPE, "") }
    private var selectedAction: Action? = null

    override fun onProvideTheme() = R.style.Theme_Tv_MediaFilters

    override fun onGuidedActionClicked(action: GuidedAction) {
        val fragment = targetFragment
        if (fragment is OnFilterItemSelectedListener) {
            // Matching is by title and takes the last match. With duplicate titles the later item
            // wins, and filterItem is null when nothing matches.
            val filterItem = filterData.items.lastOrNull { it.title == action.title } ?:
            filterData.typedFilters[filterType]?.lastOrNull { it.title == action.title }
            // Clicking the already selected action closes without notifying the target.
            // SortDataItem and MyCollectionFilterDataItem are excluded from this, so clicking an
            // already selected sort still reaches the target, with its direction reversed.
            if (action == selectedAction && filterItem !is SortDataItem && filterItem !is MyCollectionFilterDataItem) {
                // this filter/sort is already selected
                finishGuidedStepSupportFragments()
                return
            }
            if (filterItem is SortDataItem) {
                filterItem.sortItem.toggleSortDir()
            }
            filterData.selectedItem = filterItem
            // The listener decides whether finishGuidedStepSupportFragments() runs; returning false
            // leaves this step in place.
            if (fragment.onFilterItemSelected(filterData)) {
                finishGuidedStepSupportFragments()
            }
        }
    }

    override fun onCreateActionsStylist(): GuidedActionsStylist {
        return MediaFiltersActionsStylist()
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return MediaFiltersGuidanceStylist()
    }

    override fun onCreateActions(list: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val filters = if (!filterData.items.isEmpty()) {
            filterData.items
        } else {
            filterData.typedFilters[filterType]
        }
        // filters is null when items is empty and typedFilters has no entry for filterType, which
        // leaves the list without actions.
        filters?.forEach { filter ->
            val isSelected = filter.title == filterData.selectedItem?.title
            // All actions share one check-set id, which makes leanback treat them as a
            // single-choice group.
            val action = GuidedAction.Builder(requireContext())
                .checkSetId(ACTION_ID_FILTER)
                .title(filter.title)
                .checked(isSelected)
                .build()
            list += action
            if (isSelected) {
                selectedAction = action
            }
        }
    }

    /**
     * The base call runs first, so the check fails at setup instead of on the first click.
     */
    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        if (fragment !is OnFilterItemSelectedListener) {
            throw IllegalArgumentException("Target fragment must implement ${OnFilterItemSelectedListener::class.java.simpleName}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        view.findViewById<View>(R.id.content_fragment)
            ?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        view.findViewById<View>(R.id.action_fragment_root)
            ?.let { root -> root.setPadding(0, root.paddingTop, root.paddingRight, root.paddingBottom) }
        (guidedActionsStylist as MediaFiltersActionsStylist).setTitle(filterData.filterTitle)
        UtcDates.o2(guidedActionsStylist)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When several actions are checked, the last one's position is the one that remains
        // selected.
        actions.forEachIndexed { index, item ->
            if (item.isChecked()) {
                setSelectedActionPosition(index)
            }
        }
    }

    interface OnFilterItemSelectedListener {
        fun onFilterItemSelected(filterData: FilterData) : Boolean
    }

    companion object {
        private const val ARG_FILTER_DATA = "FILTER_DATA"
        private const val ARG_FILTER_TYPE = "FILTER_TYPE"
        /**
         * Used as the check-set id shared by all filter actions, not as an action id.
         */
        private const val ACTION_ID_FILTER = 49374
    }
}
