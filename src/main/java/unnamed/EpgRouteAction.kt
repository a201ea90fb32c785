/*
 * Router action over two untyped values whose roles swap by variant: variant 0 casts them as an
 * Epg and a Channel for showChannel, and variant 1 as a Channel and an Epg for openEpgDetails.
 */
package unnamed

import com.tordaria.zabava.utils.Router
import ru.rt.video.app.networkdata.data.Channel
import ru.rt.video.app.networkdata.data.Epg

internal class EpgRouteAction(private val variant: Int,
                              private val channel: Any,
                              private val second: Any) : Function1<Router, Unit> {

    /**
     * Passing the values in the wrong order for the variant makes the cast throw
     * ClassCastException when invoked.
     */
    override fun invoke(router: Router) {
        when (variant) {
            0 -> router.showChannel(channel as Epg, second as Channel)
            1 -> router.openEpgDetails(channel as Channel, second as Epg)
            else -> throw NullPointerException()
        }
    }
}
