/*
 * Router command that keeps a login and, when invoked, opens the account-settings change flow at
 * the first reset-password step for that login.
 */
package com.tordaria.zabava.ui.authorization.presenter

import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.utils.Router

internal class AuthorizationStepTwoPresenterResetPassword(private val login: String): (Router) -> Unit {
    override fun invoke(router: Router) {
        router.openAccountSettingsChange(StepInfo.ResetPasswordStepOne(login))
    }
}
