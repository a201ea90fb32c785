/*
 * Router action that opens the held channel with a second argument of 0; variants 0 and 1 do the
 * same thing, and any other variant throws NullPointerException.
 */
package unnamed

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel

internal class ChannelRouteAction2(private val variant: Int,
                                   private val payload: Channel) : Function1<Router, Unit> {

    override fun invoke(router: Router) {
        when (variant) {
            0 -> router.openChannel(payload, 0)
            1 -> router.openChannel(payload, 0)
            else -> throw NullPointerException()
        }
    }
}
