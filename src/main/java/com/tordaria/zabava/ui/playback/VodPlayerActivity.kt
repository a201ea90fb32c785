/*
 * Hosts playback by stacking two fragments in one container. It uses a karaoke video and player
 * pair when the intent carries a karaoke item id, and otherwise a VOD surface and player pair.
 */
package com.tordaria.zabava.ui.playback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.playback.karaoke.view.KaraokePlayerFragment
import com.tordaria.zabava.ui.playback.karaoke.view.KaraokeVideoFragment
import com.tordaria.zabava.ui.playback.vod.view.VodPlayerFragment
import ru.rt.video.vod.tv.R

class VodPlayerActivity : BaseActivity() {
    override fun isVisibleBehindEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.playback_activity)
        // After a restore the fragment manager brings the fragments back itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState != null) return
        // -1 marks the extra as absent; createIntent stores its id under MEDIA_ITEM_ID_ARG, not
        // this key, so intents built by it take the VOD branch.
        val vodId = intent.getIntExtra("KARAOKE_ITEM_ID_ARG", -1)
        if (vodId != -1) {
            val videoTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            // replace clears whatever is already in the container before the karaoke video
            // fragment goes in.
            videoTransaction.replace(R.id.playback_fragment, KaraokeVideoFragment(), "KaraokeVideoFragment")
            videoTransaction.commit()
            // The player fragment goes into the same container, over the video fragment
            val playerTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            playerTransaction.add(R.id.playback_fragment, KaraokePlayerFragment(), "KaraokePlayerFragment")
            playerTransaction.commit()
        } else {
            val surfaceTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            surfaceTransaction.replace(R.id.playback_fragment, VodSurfaceFragment(), "VodSurfaceFragment")
            surfaceTransaction.commit()
            // The player fragment goes into the same container, over the surface fragment
            val playerTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            playerTransaction.add(R.id.playback_fragment, VodPlayerFragment(), "TvVideoFragment")
            playerTransaction.commit()
        }
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        // Stores the new intent before recreate, so that getIntent returns it in the recreated
        // activity.
        intent = newIntent
        recreate()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity that carries the media item id as an extra.
         */
        fun createIntent(id: Int, context: Context): Intent {
            return Intent(context, VodPlayerActivity::class.java).apply {
                putExtra("MEDIA_ITEM_ID_ARG", id)
            }
        }
    }
}
