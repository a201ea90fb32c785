/*
 * Shows a small overlay for changing TV channels with remote keys. While resumed, the fragment
 * registers with its activity for D-pad events and forwards channel up/down and digit keys to
 * ChannelSwitcherPresenter. The presenter answers through the ChannelSwitcherView methods to show
 * a channel, a not-found message or the current programme name, or to hide the overlay. The
 * presenter is built from the activity's component in onCreate, so it must exist before
 * super.onCreate runs and before setCurrentIndex is called.
 */
package com.tordaria.zabava.ui.tvcard.view

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.dagger.application.DaggerTvAppComponent
import com.tordaria.zabava.ui.common.DpadKeyEventProvider
import com.tordaria.zabava.ui.common.DpadKeyListener
import com.tordaria.zabava.ui.tvcard.presenter.ChannelSwitcherPresenter
import com.tordaria.zabava.utils.RemoteControls

import kotlinx.android.synthetic.main.channel_switcher_fragment.*

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.vod.tv.R

class ChannelSwitcherFragment : MvpAppCompatFragment(), ChannelSwitcherView, DpadKeyListener {

    /**
     * Built by hand in onCreate; the binder's providePresenter hands this same object to Moxy.
     */
    @InjectPresenter
    lateinit var presenter: ChannelSwitcherPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        val tvAppComponent = UtcDates.n0(this) as DaggerTvAppComponent.ActivityComponentImpl
        val tvInteractor = tvAppComponent.`this$0`.domainProvider.getTvInteractor()
        UtcDates.G(tvInteractor, "Cannot return null from a non-@Nullable component method")
        val rxSchedulers = tvAppComponent.`this$0`.utilsProvider.rxSchedulers
        UtcDates.G(rxSchedulers, "Cannot return null from a non-@Nullable component method")
        val channelSwitcherPresenter = ChannelSwitcherPresenter(tvInteractor, rxSchedulers)
        UtcDates.G(channelSwitcherPresenter, "Cannot return null from a non-@Nullable @Provides method")
        // Assigned before super.onCreate because Moxy attaches presenters during the superclass
        // onCreate and reads this field through the binder.
        presenter = channelSwitcherPresenter
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.channel_switcher_fragment, container, false)
    }

    /**
     * The listener is registered only between onResume and onPause, so key presses reach the
     * switcher only while it is resumed; an activity that is not a DpadKeyEventProvider delivers
     * no keys at all.
     */
    override fun onPause() {
        super.onPause()
        (activity as? DpadKeyEventProvider)?.removeDpadKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        (activity as? DpadKeyEventProvider)?.addDpadKeyListener(this)
    }

    override fun showChannel(channel: Channel) {
        // The number is padded by Channel.CHANNEL_NUMBER_FORMAT here and then rebuilt as a
        // SpannableString in the next block.
        channel_number.text = channel.number.toString()
            .let { String.format(Channel.CHANNEL_NUMBER_FORMAT, Integer.parseInt(it)) }

        with(channel_number) {
            val channelNumber = channel.number.toString()
            // Highlights the channel number digits at the end of the formatted text
            text = text.toString().let {
                SpannableString(it)
                    .apply {
                        // The span starts at the text length minus the raw digit count; if the
                        // formatted text is four characters long and the number is 7, the span
                        // covers index 3 to 4.
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.berlin
                                )
                            ),
                            it.length - channelNumber.length,
                            it.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
            }
        }
        // In the found-channel state the name is shown, while the not-found label and programme
        // row stay hidden until showCurrentEpgName fills them; the root view is made visible last.
        channel_name.text = channel.name
        channel_name.visibility = View.VISIBLE
        channel_not_found.visibility = View.GONE
        current_epg_name.visibility = View.GONE
        playing_indicator.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    override fun showChannelNotFound(channelNumber: String) {
        // channelNumber must contain digits only, since toInt throws on anything else; the name
        // row is swapped for the not-found label.
        channel_number.text = String.format(Channel.CHANNEL_NUMBER_FORMAT, channelNumber.toInt())
        channel_not_found.visibility = View.VISIBLE
        channel_name.visibility = View.GONE
        current_epg_name.visibility = View.GONE
        playing_indicator.visibility = View.GONE
        view?.visibility = View.VISIBLE
    }

    /**
     * Only fills the programme row and does not touch the root view's visibility, so nothing
     * appears while the overlay is hidden.
     */
    override fun showCurrentEpgName(currentEpgName: String) {
        current_epg_name.text = currentEpgName
        current_epg_name.visibility = View.VISIBLE
        playing_indicator.visibility = View.VISIBLE
    }

    override fun hideSwitcherView() {
        view?.visibility = View.GONE
    }

    /**
     * Returns true for any key code in RemoteControls.digitKeyCodes or mediaKeyCodes, claiming the
     * down event; the action itself runs on key up.
     */
    override fun onDpadKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return RemoteControls.digitKeyCodes.contains(keyCode) ||
                RemoteControls.mediaKeyCodes.contains(keyCode)
    }

    override fun onDpadKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // -1 means the key does not switch the channel
        val moveFlag = when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_PAGE_UP,
            KeyEvent.KEYCODE_MEDIA_NEXT ->
                0

            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_PAGE_DOWN,
            KeyEvent.KEYCODE_MEDIA_PREVIOUS ->
                1

            else -> -1
        }

        if (moveFlag != -1) {
            presenter.switchChannelAndShowResultView(moveFlag)
            return true
        }

        // Any key that is neither a move key nor KEYCODE_0 to KEYCODE_9 is reported as unhandled.
        if (keyCode !in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) return false

        // The digit comes from the key's display label: KEYCODE_5 is labelled '5', which gives 5,
        // and that value is passed to the presenter.
        val digit = event?.displayLabel.toString().toInt()

        presenter.setInputChannelNumberAndShowResultView(digit)

        return true
    }

    interface ChannelSelectedByNumberListener {
        fun onChannelSelected(channel: Channel)
    }

    /**
     * Writes straight into the presenter, so it can only be called after onCreate; the lateinit
     * field is unset before that.
     */
    fun setCurrentIndex(currentIndex: Int) {
        presenter.currentChannelNumber = currentIndex
    }
}
