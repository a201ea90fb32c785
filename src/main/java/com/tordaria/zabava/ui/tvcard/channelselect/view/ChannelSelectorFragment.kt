/*
 * Shows a leanback guided-step list for picking a TV channel over the current screen. The channel
 * the screen was opened for arrives through the fragment arguments. The injected presenter
 * delivers the list through showChannels, which sorts it, builds one GuidedChannelAction per pair
 * and moves focus to the current channel. A click fades the background out and reports to the
 * target fragment through SelectChannelListener, or only pops the back stack when the current
 * channel is picked again. An error shows a toast and closes the guided steps.
 */
package com.tordaria.zabava.ui.tvcard.channelselect.view

import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.tv.TvModule
import com.tordaria.zabava.ui.tvcard.channelselect.ChannelItemStylist
import com.tordaria.zabava.ui.tvcard.channelselect.GuidedChannelAction
import com.tordaria.zabava.ui.common.moxy.leanback.MvpDpadGuidedStepFragment
import com.tordaria.zabava.ui.tvcard.channelselect.presenter.ChannelSelectorPresenter

import moxy.presenter.InjectPresenter

import ru.rt.video.app.domain.api.tv.ChannelEpgPair
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

class ChannelSelectorFragment : MvpDpadGuidedStepFragment(), ChannelSelectorView {

    companion object {
        /**
         * Argument key under which newInstance passes the channel and currentChannel reads it
         * back.
         */
        private const val ARG_CHANNEL = "ARG_CHANNEL"
        /**
         * Length in milliseconds of both the fade-in and the fade-out of the background.
         */
        private const val BACKGROUND_DURATION = 300L

        val linearInterpolator = LinearInterpolator()
        fun newInstance(channel: Channel) =
            ChannelSelectorFragment().also { UtcDates.P2(it, ARG_CHANNEL to channel) }
    }

    @InjectPresenter
    lateinit var presenter: ChannelSelectorPresenter

    /**
     * Throws if arguments are missing, and the cast fails if the stored value is not a Channel.
     */
    private val currentChannel by UtcDates.o1 { arguments!!.getSerializable(ARG_CHANNEL) as Channel }

    override fun destroyViews() {
    }

    /**
     * Does nothing once the view is gone; otherwise animates linearly from the current alpha to
     * the target, 1 on creation and 0 on a click.
     */
    private fun setBackgroundAlpha(alpha: Float) {
        view?.let {
            it.findViewById<View>(R.id.guidedstep_background)!!.animate()
                    .setDuration(BACKGROUND_DURATION)
                    .setInterpolator(linearInterpolator)
                    .alpha(alpha)
                    .start()
        }
    }

    override fun showError(throwable: Throwable) {
        Toast.makeText(activity, throwable.message, Toast.LENGTH_SHORT)
            .show()
        finishGuidedStepSupportFragments()
    }

    override fun onCreateActions(actionList: MutableList<GuidedAction>, bundle: Bundle?) {
        // Placeholder action until the channel list is delivered to showChannels
        val closeGuidedStepAction = GuidedAction.Builder(activity)
            .id(2)
            .focusable(false)
            .editable(false)
            .build()
        // This single entry is dropped when showChannels assigns a whole new action list.
        actionList.add(closeGuidedStepAction)
    }

    override fun onCreateActionsStylist() = ChannelItemStylist()

    override fun onCreate(savedInstanceState: Bundle?) {
        UtcDates.n0(this).tvComponent(TvModule()).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The presenter is torn down together with the view, not with the fragment.
        presenter.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        onGuidedStepClosedCallback()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val background = view.findViewById<View>(R.id.guidedstep_background)!!
        // The background starts fully transparent and setBackgroundAlpha then fades it in, so the
        // list appears over a darkening backdrop.
        background.alpha = 0f
        background.setBackgroundColor(UtcDates.r0(requireContext(), R.color.black_transparent))
        setBackgroundAlpha(1f)
        // With both edges aligned, the first and last rows stay pinned to the list edges while
        // middle rows follow the window alignment.
        guidedActionsStylist.actionsGridView.windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
    }

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_ChannelSelector
    }

    override fun onCreateGuidanceStylist(): GuidanceStylist {
        return object : GuidanceStylist() {
            override fun onProvideLayoutId(): Int {
                return R.layout.filter_type_left_pane
            }
        }
    }

    override fun showChannels(epgs: List<ChannelEpgPair>) {
        val result = arrayListOf<GuidedAction>()

        // sortedWith is stable, so pairs that the favourite comparator ranks equal keep the
        // channel number order from the first pass.
        val sortedEpgs = epgs
            .sortedWith(ChannelComparator(0))
            .sortedWith(ChannelComparator(1))

        // The current channel gets id 1, and every other channel uses its own id.
        sortedEpgs.forEach { (channel, epg) ->
            result.add(
                GuidedChannelAction.Builder(requireContext())
                    .id(if (currentChannel.id == channel.id) 1L else channel.id.toLong())
                    .title(channel.name)
                    .channel(channel)
                    .epg(epg)
                    .focusable(true)
                    .icon(ContextCompat.getDrawable(requireContext(), R.drawable.menu_kids_icon))
                    .description(epg?.name ?: getString(R.string.tv_channel_without_epg))
                    .editable(false)
                    .build()
            )
        }

        actions = result
        // If no channel matches the current one, the selected position stays unchanged.
        actions.forEach { action ->
            if (action is GuidedChannelAction && action.channel.id == currentChannel.id) {
                setSelectedActionPosition(actions.indexOf(action))
            }
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        // The fade-out starts before the listener check, so it runs even when the target fragment
        // does not implement SelectChannelListener.
        setBackgroundAlpha(0f)
        (targetFragment as? SelectChannelListener)?.let { receiver ->
            val channel = (action as GuidedChannelAction).channel
            if (channel.id != currentChannel.id) {
                // A blocked channel goes to onChannelBlocked instead of onChannelSelected, and no
                // programme is passed, so epg takes its default null.
                if (!channel.isBlocked) receiver.onChannelSelected(channel) else receiver.onChannelBlocked(channel)
                finishGuidedStepSupportFragments()
            } else requireFragmentManager().popBackStack()
        }
    }

    interface SelectChannelListener {
        /**
         * epg defaults to null, and this fragment always relies on that default.
         */
        fun onChannelSelected(channel: Channel, epg: Epg? = null)
        fun onChannelBlocked(channel: Channel)
    }
}
