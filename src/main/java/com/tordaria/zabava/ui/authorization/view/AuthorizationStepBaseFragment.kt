/*
 * Shared base for authorization step fragments: success clears the form before showing
 * AuthorizationSuccessFragment, and destroyViews runs after the superclass has destroyed the view.
 */
package com.tordaria.zabava.ui.authorization.view

import com.google.android.material.datepicker.UtcDates
import com.tordaria.zabava.ui.common.moxy.leanback.MvpGuidedStepFragment

abstract class AuthorizationStepBaseFragment : MvpGuidedStepFragment(), AuthorizationBaseView {

    override fun showAuthorizationSuccess() {
        clearCredentialsForm()
        UtcDates.f(requireFragmentManager(), AuthorizationSuccessFragment(), 0, 4)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroyViews()
    }
}
