/*
 * Declares injection entry points for the three authorization screens: step one, step two and the
 * success fragment. Each overload fills the injected members of the fragment it is given.
 */
package com.tordaria.zabava.dagger.authorization

import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationSuccessFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationStepTwoFragment

interface AuthorizationComponent {
    fun inject(instance: AuthorizationStepOneFragment)
    fun inject(instance: AuthorizationSuccessFragment)
    fun inject(instance: AuthorizationStepTwoFragment)
}
