/*
 * Navigation command that puts a new editor fragment for the given profile and age levels into the
 * guided step container.
 */
package com.tordaria.zabava.ui.profile.presenter

import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.AgeLevelList
import ru.rt.video.app.networkdata.data.Profile
import ru.rt.video.vod.tv.R

class OpenEditProfileRoute(
    private val profile: Profile,
    private val ageLevelList: AgeLevelList
) : (Router) -> Unit {
    override fun invoke(router: Router) {
        val editProfileFragment = EditProfileFragment.newInstance(profile, ageLevelList)
        // Replacing the container content and adding the transaction to the back stack lets Back
        // return to what the container held before.
        router.activityHolder.activity
            .supportFragmentManager
            .beginTransaction()
            .replace(R.id.guided_step_container, editProfileFragment, null)
            .addToBackStack(null)
            .commit()
    }
}
