/*
 * Wraps one of three Router navigations as a (Router) -> Unit function. Kind 0 opens the main
 * screen and kind 1 goes back. Kind 2 adds HelpFragment as a guided step in guided_step_container.
 * Other kinds throw NullPointerException.
 */
package unnamed

import com.tordaria.zabava.ui.help.view.HelpFragment
import com.tordaria.zabava.utils.Router

import ru.rt.video.vod.tv.R

// Router navigation selected by kind; shared instances are kept in the companion.
class RouterNavigationAction(val kind: Int) : (Router) -> Unit {
    override fun invoke(router: Router) {
        when (kind) {
            0 -> router.openMainWithTarget()
            1 -> router.navigateBack()
            2 -> router.addGuidedStep(HelpFragment(), R.id.guided_step_container)
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val OPEN_MAIN_SCREEN = RouterNavigationAction(0)

        @JvmField
        val GO_BACK = RouterNavigationAction(1)

        @JvmField
        val SHOW_HELP = RouterNavigationAction(2)
    }
}
