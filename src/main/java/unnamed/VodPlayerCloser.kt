/*
 * Action that closes the held VOD player view; variants 0 and 1 both call close, and other
 * variants throw NullPointerException when invoked.
 */
package unnamed

import com.tordaria.zabava.ui.playback.vod.view.VodPlayerView

internal class VodPlayerCloser(private val variant: Int,
                               private val view: VodPlayerView) : Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> view.close()
            1 -> view.close()
            else -> throw NullPointerException()
        }
    }
}
