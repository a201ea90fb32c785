/*
 * Hosts live channel playback in one container, holding either a surface plus channel control
 * fragment or a demo fragment, as chosen by the intent's demo flag. onCreate and onNewIntent both
 * route through openFromIntent, which reads back the extras createIntent packs. Channel picks
 * reuse the existing control fragment, and a blocked channel swaps the container to the demo view.
 */
package com.tordaria.zabava.ui.tvcard

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.tvcard.channelselect.view.ChannelSelectorFragment
import com.tordaria.zabava.ui.tvcard.demo.view.TvChannelDemoFragment
import com.tordaria.zabava.ui.tvcard.view.TvChannelFragment

import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg
import ru.rt.video.vod.tv.R

class TvPlayerActivity : BaseActivity(), ChannelSelectorFragment.SelectChannelListener {

    companion object {
        fun createIntent(channel: Channel?, context: Context, position: Int = 0, isDemo: Boolean = false): Intent =
                Intent(context, TvPlayerActivity::class.java).apply {
                    putExtra("ARG_CHANNEL", channel)
                    putExtra("POSITION_ARG", position)
                    putExtra("ARG_IS_DEMO", isDemo)
                }
    }

    /**
     * The surface fragment is placed only when none is found by tag; the control fragment is added
     * over it in the same container the first time, and later calls hand the channel and epg to
     * the existing instance.
     */
    private fun showChannel(channel: Channel, epg: Epg? = null) {
        val surfaceTag = "TvSurfaceFragment"
        var playerFragment = supportFragmentManager.findFragmentByTag(surfaceTag)
        if (playerFragment == null) {
            playerFragment = TvSurfaceFragment()
            supportFragmentManager.beginTransaction().replace(R.id.playback_fragment, playerFragment, surfaceTag).commit()
        }
        val tag = "TvPlayerFragment"
        val controlFragment = supportFragmentManager.findFragmentByTag(tag) as? TvChannelFragment
        if (controlFragment == null) {
            supportFragmentManager.beginTransaction().add(
                    R.id.playback_fragment,
                    TvChannelFragment().also {
                        UtcDates.P2(it, "ARG_CHANNEL" to channel)
                    },
                    tag
            ).commit()
        } else {
            controlFragment.onChannelSelected(channel, epg)
        }
    }

    /**
     * Playback may keep running behind other activities only outside demo mode.
     */
    override fun isVisibleBehindEnabled(): Boolean {
        return !intent.getBooleanExtra("ARG_IS_DEMO", false)
    }


    /**
     * Read on every access; a missing or non-Channel extra makes the cast throw, so the intent
     * must carry a Channel.
     */
    private val channelExtra: Channel get() = intent.getSerializableExtra("ARG_CHANNEL") as Channel

    /**
     * Replacing the container removes the tagged surface and control fragments, so a later
     * showChannel finds neither and recreates both.
     */
    private fun showDemo(channelId: Int) {
        supportFragmentManager.beginTransaction()
                .replace(
                        R.id.playback_fragment,
                        TvChannelDemoFragment()
                                .also { UtcDates.P2(it, "CHANNEL_ID" to channelId) },
                        null
                ).commit()
    }

    override fun onChannelBlocked(channel: Channel) {
        showDemo(channel.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.playback_activity)
        // Skipped on recreation, when the fragment manager has already restored the fragments.
        if (savedInstanceState == null) {
            openFromIntent()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stored first so openFromIntent and isVisibleBehindEnabled read the new extras rather
        // than the launch intent's.
        setIntent(intent)
        openFromIntent()
    }

    //ChannelSelectorFragment.SelectChannelListener
    override fun onChannelSelected(channel: Channel, epg: Epg?) {
        showChannel(channel, epg)
    }

    private fun openFromIntent() {
        if (intent.getBooleanExtra("ARG_IS_DEMO", false)) {
            showDemo(channelExtra.id)
        } else {
            val channel = channelExtra
            val epg = intent.getSerializableExtra("ARG_EPG")
            // A missing or non-Epg extra becomes null.
            showChannel(channel, epg as? Epg)
        }
    }
}
