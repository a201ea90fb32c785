/*
 * A leanback guided step that shows a single-choice list of channel theme and/or genre filters,
 * received as FilterData arguments, and reports the pick to its target fragment. onCreateActions
 * builds the rows through addFilterAction, which also records the initially checked row in
 * selectedAction. A click on a different row stores the matching item as the selectedItem of its
 * FilterData. That FilterData, or null, then goes to the target's OnFilterItemSelectedListener,
 * and the step closes. setTargetFragment enforces that the target implements the listener.
 */
package com.tordaria.zabava.ui.service.details.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.guided.ColoredGuidedAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.mediaitem.list.FilterData
import com.tordaria.zabava.ui.mediaitem.list.FilterDataItem
import ru.rt.video.vod.tv.R

class ServiceFiltersFragment : MvpDpadGuidedStepFragment(), BackButtonPressedListener {

    /**
     * Both lists are optional arguments, but arguments itself must be set, or the !! throws on
     * first access.
     */
    private val channelThemesFilterData: FilterData? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments!!.getSerializable(ARG_CHANNEL_THEMES_FILTER_DATA) as FilterData?
    }
    private val genresFilterData: FilterData? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        arguments!!.getSerializable(ARG_GENRES_FILTER_DATA) as FilterData?
    }
    private val fullCompositionTitle: String by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getString(R.string.full_composition)
    }
    /**
     * The row checked when the list was built; a click on this same row is not reported as a new
     * choice.
     */
    private var selectedAction: Action? = null

    override fun onProvideTheme(): Int = R.style.Theme_Tv_MediaFilters

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!

        // фон внутри GuidedStepFragment хотим убрать. Поэтому делаем его прозрачным.
        val container = view.findViewById<View>(R.id.content_fragment)
        container?.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))

        val actionsContainer = view.findViewById<View>(R.id.action_fragment_root)
        actionsContainer?.let {
            // Only the left padding is cleared; top, right and bottom keep their values.
            it.setPadding(0, it.paddingTop, it.paddingRight, it.paddingBottom)
        }

        // With both lists present the header names the whole service composition; otherwise it is
        // the title of whichever list was passed, and the !! throws if neither was.
        val title = if (channelThemesFilterData != null && genresFilterData != null) {
            getString(R.string.service_composition)
        } else {
            channelThemesFilterData?.filterTitle ?: genresFilterData!!.filterTitle
        }

        (guidedActionsStylist as ServiceFiltersActionsStylist).setTitle(title)
        UtcDates.o2(guidedActionsStylist)

        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Moves the selection to the checked row so focus starts on the current choice; if several
        // rows are checked, the last one wins.
        actions.forEachIndexed { position, action ->
            if (action.isChecked()) {
                setSelectedActionPosition(position)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateGuidanceStylist() = ServiceFiltersGuidanceStylist()

    override fun onCreateActionsStylist() = ServiceFiltersActionsStylist()

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        val checkedId = channelThemesFilterData?.selectedItem?.id ?: genresFilterData?.selectedItem?.id
        var defaultCheckedId = checkedId
        // The full composition row (id 0) exists only when both lists are present and is checked
        // when neither list has a selection. With a single list and no selection, that list's
        // first item is checked instead.
        if (channelThemesFilterData != null && genresFilterData != null) {
            val fullCompositionAction = GuidedAction.Builder(activity)
                .id(0L)
                .checkSetId(49374)
                .title(fullCompositionTitle)// заголовок
                .checked(checkedId == null)// текущий выбранный
                .editable(false)
                .build()
            actions.add(fullCompositionAction)
        } else if (checkedId == null) {
            defaultCheckedId = channelThemesFilterData?.items?.get(0)?.id ?: genresFilterData?.items?.get(0)?.id
        }

        // Theme rows keep the item id, while genre rows get it negated. For example, theme 7
        // becomes action 7 and genre 7 becomes action -7, so the two lists do not collide.
        channelThemesFilterData?.items?.forEach { item ->
            addFilterAction(item, item.id.toLong(), defaultCheckedId, actions)
        }

        genresFilterData?.items?.forEach { item ->
            addFilterAction(item, -item.id.toLong(), defaultCheckedId, actions)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // Clicking the already selected action skips the listener and only reaches
        // finishGuidedStepSupportFragments().
        if (action != selectedAction) {

            // если имеется два типа (ИД может быть одинаким в обоих списках), нужно
            // дополнительно сравнивать чем они отличаются
            val serviceDictionaryType = if (action is ColoredGuidedAction) action.serviceType else null
            // The type is compared only when the action carries one. The theme selectedItem is
            // overwritten even on no match, so a genre or full composition click resets it to
            // null.
            val theme = channelThemesFilterData?.items?.firstOrNull { it.id.toLong() == action.id && if (serviceDictionaryType != null) it.type == serviceDictionaryType else true }
            channelThemesFilterData?.selectedItem = theme
            val selected = if (theme != null) channelThemesFilterData
            else {
                // The id is negated back to match genre rows. Full composition (id 0) matches
                // neither list unless an item has id 0, so null is reported.
                val genre = genresFilterData?.items?.firstOrNull { -it.id.toLong() == action.id }
                genresFilterData?.selectedItem = genre
                if (genre != null) genresFilterData else null
            }

            (targetFragment as? OnFilterItemSelectedListener)?.onFilterDataSelected(selected)
        }

        finishGuidedStepSupportFragments()
    }

    override fun onBackPressed(): Boolean {
        (targetFragment as? OnFilterItemSelectedListener)?.onFilterBackPressed()
        return false
    }

    private fun addFilterAction(item: FilterDataItem, actionId: Long, selectedItemId: Int?, actions: MutableList<GuidedAction>) {
        // Ids can be equal across types, so the selected item's type is compared too.
        val checkedType = (channelThemesFilterData?.selectedItem ?: genresFilterData?.selectedItem)?.type
        val isSelected = (selectedItemId != null && item.id == selectedItemId && (checkedType == null || item.type == checkedType))
        // Items with id -1 get the paris color and cannot take focus.
        val isDisabled = item.id == -1

        val textColorId = if (isDisabled) R.color.paris else R.color.white

        // Every row shares one check set id, so leanback treats the rows as a single radio group.
        val builder = ColoredGuidedAction
            .Builder(activity!!)
            .id(actionId)
            .checkSetId(49374)
            .title(item.title)
            .checked(isSelected)
            .focusable(!isDisabled)
        // The color is resolved only when the builder has an activity.
        builder.activity?.let { builder.colorResId = UtcDates.r0(it, textColorId) }
        builder.serviceType = item.type
        val action = builder
            .editable(false)
            .build()
        actions.add(action)

        if (isSelected) {
            selectedAction = action
        }
    }

    override fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        super.setTargetFragment(fragment, requestCode)
        // A null target fails this check too, so clearing the target throws.
        if (fragment !is OnFilterItemSelectedListener) {
            throw IllegalArgumentException("Target fragment must implement ${OnFilterItemSelectedListener::class.java.simpleName}")
        }
    }

    override fun destroyViews() {}

    /**
     * onFilterDataSelected receives the FilterData whose selectedItem was just set, or null when
     * no item matched.
     */
    interface OnFilterItemSelectedListener {
        fun onFilterDataSelected(data: FilterData?)
        fun onFilterBackPressed()
    }

    private companion object {
        const val ARG_CHANNEL_THEMES_FILTER_DATA = "channel_themes_filter_data"
        const val ARG_GENRES_FILTER_DATA = "genres_filter_data"
    }
}
