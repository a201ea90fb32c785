/*
 * Builds a router action for phone and email steps of account settings. Each variant first calls
 * navigateBack and then opens the account settings change flow at a chosen step. Variants 0 to 2
 * read the phone from an AccountSettingsPresenter, and variant 3 hands the held object straight to
 * the router as the StepInfo.
 */
package unnamed

import com.tordaria.zabava.ui.accountsettings.change.common.StepInfo
import com.tordaria.zabava.ui.accountsettings.presenter.AccountSettingsPresenter
import com.tordaria.zabava.utils.Router

/**
 * The presenter field must be an AccountSettingsPresenter for variants 0 to 2 and a StepInfo for
 * variant 3, or the cast throws ClassCastException at invoke time; any other variant throws
 * NullPointerException.
 */
internal class AccountDeleteStepNavigation(private val variant: Int,
                                           private val presenter: Any) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        when (variant) {
            0 -> {
                router.navigateBack()
                router.openAccountSettingsChange(StepInfo.DeletePhoneStepOne((presenter as AccountSettingsPresenter).phone))
            }
            1 -> {
                router.navigateBack()
                router.openAccountSettingsChange(StepInfo.ChangePhoneStepOne((presenter as AccountSettingsPresenter).phone))
            }
            2 -> {
                router.navigateBack()
                router.openAccountSettingsChange(StepInfo.DeleteEmail((presenter as AccountSettingsPresenter).phone))
            }
            3 -> {
                router.navigateBack()
                router.openAccountSettingsChange(presenter as StepInfo)
            }
            else -> throw NullPointerException()
        }
    }
}
