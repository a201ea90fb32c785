/*
 * Hosts the profile screens in one container. On first creation it puts the profile list there. On
 * back, the visible fragment may handle the press first; otherwise the stack pops, and an edit
 * screen that shows again is given focus.
 */
package com.tordaria.zabava.ui.profile

import android.os.Bundle
import com.tordaria.zabava.ui.BackButtonPressedListener
import com.tordaria.zabava.ui.common.BackStackListenerObserver
import com.tordaria.zabava.ui.common.BaseActivity
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment
import ru.rt.video.vod.tv.R

class ProfilesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profiles_activity)

        // Only on a fresh start: after recreation the fragment manager restores the stack itself,
        // and adding here again would put a second list on top.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.guided_step_container, ProfilesListFragment(), null)
                .addToBackStack(ProfilesListFragment::class.toString())
                .commit()
        }

        lifecycle.addObserver(BackStackListenerObserver(this))
    }

    override fun onBackPressed() {
        // The visible fragment may consume the back press itself
        if (supportFragmentManager.findFragmentById(R.id.guided_step_container)
                .let { it is BackButtonPressedListener && it.onBackPressed() }
        ) {
            return
        }
        super.onBackPressed()
        (supportFragmentManager.findFragmentById(R.id.guided_step_container) as? EditProfileFragment)?.let {
            it.view?.requestFocus()
        }
    }
}
