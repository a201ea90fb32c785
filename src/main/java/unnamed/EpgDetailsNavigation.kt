/*
 * Router action for the EPG details screen: variant 0 calls showChannel with the presenter's epg
 * and channel, variant 1 opens that channel with a second argument of 0, and others throw
 * NullPointerException.
 */
package unnamed

import com.tordaria.zabava.ui.epg.details.presenter.EpgDetailsPresenter
import com.tordaria.zabava.utils.Router

internal class EpgDetailsNavigation(private val variant: Int,
                                    private val presenter: EpgDetailsPresenter) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        when (variant) {
            0 -> router.showChannel(presenter.epg, presenter.channel)
            1 -> router.openChannel(presenter.channel, 0)
            else -> throw NullPointerException()
        }
    }
}
