/*
 * Builds a router action that opens the account settings change flow at a first step. Variants 0
 * to 2 pass the presenter's email, and variant 3 passes its phone. Unlike the delete-step
 * navigation, nothing is popped before opening.
 */
package unnamed

import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter
import com.tordaria.zabava.utils.Router

internal class AccountStepNavigation(private val variant: Int,
                                     private val presenter: AccountSettingsPresenter) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        // A variant outside 0 to 3 is accepted at construction but throws NullPointerException
        // once invoked.
        when (variant) {
            0 -> router.openAccountSettingsChange(StepInfo.ChangeEmailByPassword(presenter.email))
            1 -> router.openAccountSettingsChange(StepInfo.AttachPhoneStepOne(presenter.email))
            2 -> router.openAccountSettingsChange(StepInfo.ChangePasswordStepOne(presenter.email))
            3 -> router.openAccountSettingsChange(StepInfo.AttachEmailStepOne(presenter.phone))
            else -> throw NullPointerException()
        }
    }
}
