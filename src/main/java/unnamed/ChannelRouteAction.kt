package unnamed

import com.tordaria.zabava.ui.tvcard.demo.presenter.BuyChannelPresenter
import com.tordaria.zabava.utils.Router

import ru.rt.video.app.networkdata.data.Service

// Routes to the presenter's channel (kind 0) or to a service (kind 1).
class ChannelRouteAction(val kind: Int, val target: Any) : (Router) -> Unit {
    override fun invoke(router: Router) {
        // The type of target depends on kind: a BuyChannelPresenter for 0 and a Service for 1. A
        // mismatch throws ClassCastException.
        when (kind) {
            0 -> router.openChannel((target as BuyChannelPresenter).channel, 0)
            1 -> router.openServiceDetails(target as Service)
            else -> throw NullPointerException()
        }
    }
}
