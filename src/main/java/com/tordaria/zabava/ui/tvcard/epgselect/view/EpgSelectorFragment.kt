/*
 * Shows a Leanback guided-step list of EPG entries for one channel, with non-focusable date header
 * rows inserted between them. The channel and the open entry come from fragment arguments. The
 * presenter pushes the list through showEpgs and later asks for single rows to be redrawn by
 * position. A click closes the fragment after it opens the details screen for a future entry,
 * passes a past or current entry to a target fragment that implements SelectEpgListener, or does
 * nothing else when the entry is already open.
 */
package com.tordaria.zabava.ui.tvcard.epgselect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.GuidedAction
import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.tvcard.epgselect.EpgItemStylist
import com.tordaria.zabava.ui.tvcard.epgselect.GuidedEpgAction
import com.tordaria.zabava.ui.tvcard.epgselect.presenter.EpgSelectorPresenter
import com.tordaria.zabava.utils.Router
import moxy.presenter.InjectPresenter
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.app.networkdata.data.EpgData
import ru.rt.video.app.utils.timesync.SyncedTime
import ru.rt.video.vod.tv.R
import java.util.Date
import javax.inject.Inject

class EpgSelectorFragment : MvpDpadGuidedStepFragment(), EpgSelectorView {
    interface SelectEpgListener {
        fun onEpgSelected(epg: Epg, channel: Channel)
    }

    /**
     * Filled by the Dagger injection in onCreate.
     */
    @Inject
    lateinit var router: Router
    /**
     * Nullable: arguments that are missing or not an Epg give null, and then no row matches the
     * open entry. A fragment without arguments throws.
     */
    val currentEpg by lazy { arguments!!.getSerializable(ARG_EPG) as? Epg }

    @InjectPresenter
    @Inject
    lateinit var presenter: EpgSelectorPresenter
    /**
     * Hard cast, so ARG_CHANNEL must hold a Channel or first access throws.
     */
    val currentChannel by lazy { arguments!!.getSerializable(ARG_CHANNEL) as Channel }

    override fun onProvideTheme() = R.style.Theme_Tv_EpgSelector

    override fun onCreateActionsStylist() = EpgItemStylist()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, because the presenter binder's providePresenter
        // reads this injected presenter field.
        UtcDates.n0(this).tvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assumes the base class always returns a view.
        val root = super.onCreateView(inflater, container, savedInstanceState)!!
        val mainFragment = root.findViewById<View>(R.id.content_fragment)
        mainFragment?.setBackgroundColor(UtcDates.r0(requireContext(), android.R.color.transparent))
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val listener = targetFragment
        // When the target fragment does not implement the listener, the click is ignored and the
        // fragment stays open.
        if (listener is SelectEpgListener) {
            val epg = (action as GuidedEpgAction).epgData.epg
            // Choosing the entry that is already open only closes the selector.
            if (epg.id == currentEpg?.id) {
                requireFragmentManager().popBackStack()
                return
            }
            if (epg.isFutureEpg) {
                router.openEpgDetails(currentChannel, epg)
            } else {
                listener.onEpgSelected(epg, currentChannel)
            }
            requireFragmentManager().popBackStack()
        }
    }

    override fun showEpgs(epgs: List<EpgData>) {
        val actions = mutableListOf<GuidedAction>()
        // This fallback is never used for a row, because an empty list adds no rows and a
        // non-empty one overwrites it.
        var prevDate = Date(SyncedTime.currentTime)
        if (epgs.isNotEmpty()) {
            prevDate = epgs[0].epg.startTime
            actions.add(createDateAction(epgs[0].epg.startTime))
        }
        for (epgData in epgs) {
            // The previous header date moves forward only when a new header is added. Each later
            // start time is compared against the date of the last header.
            if (!UtcDates.j1(prevDate, epgData.epg.startTime)) {
                prevDate = epgData.epg.startTime
                actions.add(createDateAction(epgData.epg.startTime))
            }
            // the currently opened epg is marked with id 1
            val action = GuidedEpgAction.Builder(requireContext())
                    .id(if (epgData.epg.id == currentEpg?.id) 1L else epgData.epg.id.toLong())
                    .title(epgData.epg.name)
                    .epgData(epgData)
                    .focusable(true)
                    .description(epgData.epg.description)
                    .editable(false)
                    .build()
            actions.add(action)
        }
        this.actions = actions

        // Indices count header rows too. For example, [header, e1, header, e2] with e2 open
        // selects 3. The open entry wins over the one flagged isCurrentEpg, and with neither the
        // position stays -1.
        var selectorPosition = -1
        var defaultSelectorPosition = -1
        this.actions.forEach {
            if (it is GuidedEpgAction) {
                if (it.epgData.epg.id == currentEpg?.id) {
                    selectorPosition = this.actions.indexOf(it)
                }

                if (it.epgData.epg.isCurrentEpg) {
                    defaultSelectorPosition = this.actions.indexOf(it)
                }
            }
        }
        selectedActionPosition = if (selectorPosition == -1) defaultSelectorPosition else selectorPosition
        // Only entry rows are sent, each with its adapter index, so [header, e1, header, e2] gives
        // (1, e1) and (3, e2). These are the positions the presenter can later pass to
        // updateItemByPosition.
        presenter.epgs = actions.withIndex().filter { it.value is GuidedEpgAction }
                .map { EpgSelectorPresenter.EpgWithIndex(it.index, (it.value as GuidedEpgAction).epgData) }
    }

    override fun updateItemByPosition(position: Int) {
        // Rows without a bound holder are skipped. They are drawn from current data when they are
        // bound again.
        val holder = guidedActionsStylist.actionsGridView.findViewHolderForPosition(position)
        if (holder?.itemView != null) {
            guidedActionsStylist.actionsGridView.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Every header row shares this one id and cannot take focus. Its title is the date formatted
     * with the pattern "EEEE, dd MMMM", with the first letter capitalized.
     */
    fun createDateAction(date: Date) = GuidedAction.Builder(activity)
            .id(123123)
            .title(UtcDates.k(date, "EEEE, dd MMMM").capitalize())
            .focusable(false)
            .editable(false)
            .build()

    companion object {
        const val ARG_CHANNEL = "ARG_CHANNEL"
        const val ARG_EPG = "ARG_EPG"
    }

    override fun showErrorAndCloseFragment(pErrorMessage: String) {
        // The message is shown first, then the selector is removed from the back stack.
        UtcDates.v2(requireContext(), pErrorMessage)
        requireFragmentManager().popBackStack()
    }
}
