/*
 * Declares five inject overloads for the profile list, creation, editing, deletion and actions
 * fragments; overloads resolve by declared type, so a new fragment type needs a matching overload
 * here.
 */
package com.tordaria.zabava.dagger.profile

import com.tordaria.zabava.ui.profile.view.DeleteProfileFragment
import com.tordaria.zabava.ui.profile.view.EditProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfilesListFragment
import com.tordaria.zabava.ui.profile.view.NewProfileFragment
import com.tordaria.zabava.ui.profile.view.ProfileActionsStepFragment

interface ProfileComponent {
    fun inject(instance: DeleteProfileFragment)
    fun inject(instance: ProfilesListFragment)
    fun inject(instance: EditProfileFragment)
    fun inject(instance: NewProfileFragment)
    fun inject(instance: ProfileActionsStepFragment)
}
