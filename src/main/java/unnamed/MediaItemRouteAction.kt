/*
 * Wraps navigation to a MediaItemFullInfo target as a Router function. Kind 0 opens its details,
 * kind 1 opens the VOD player, and any other kind throws NullPointerException.
 */
package unnamed

import com.tordaria.zabava.utils.Router

import ru.rt.video.app.networkdata.data.MediaItemFullInfo

// Routes to a media item; kind selects the destination.
class MediaItemRouteAction(val kind: Int, val target: Any) : (Router) -> Unit {
    override fun invoke(router: Router) {
        when (kind) {
            0 -> router.openMediaItemDetails(target as MediaItemFullInfo)
            1 -> router.openVodPlayerFullInfo(target as MediaItemFullInfo)
            else -> throw NullPointerException()
        }
    }
}
