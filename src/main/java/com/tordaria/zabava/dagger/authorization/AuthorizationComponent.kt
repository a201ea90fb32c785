package com.tordaria.zabava.dagger.authorization

import com.tordaria.zabava.ui.authorization.view.AuthorizationStepOneFragment
import com.tordaria.zabava.ui.authorization.view.AuthorizationSuccessFragment

interface AuthorizationComponent {
    fun inject(instance: AuthorizationStepOneFragment)
    fun inject(instance: AuthorizationSuccessFragment)
}
