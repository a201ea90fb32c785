package androidx.leanback.media

import android.content.Context
import android.view.KeyEvent
import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import androidx.leanback.widget.Action
import androidx.leanback.widget.CustomPlaybackControlsRowPresenter
import androidx.leanback.widget.DisablePlaybackControlsRow
import androidx.leanback.widget.PlaybackControlsRow
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.SparseArrayObjectAdapter

/**
 * PlaybackControlGlue with the project's controls row and row presenter, and the hooks the player
 * glues override: title/description, media presence, skip to next/previous episode, key actions
 * and host resume/pause.
 */
abstract class CustomPlaybackControlGlue(
    context: Context,
    seekSpeeds: IntArray
) : PlaybackControlGlue(context, seekSpeeds) {

    /** Skip-next and skip-previous clicks reach onNextEpisode/onPreviousEpisode only while set. */
    var nextEpisodeEnabled = false
    var prevEpisodeEnabled = false

    val controlsHelper = ControlsHelper()

    class ControlsHelper {
        /** While set, rewind and fast-forward are refused. */
        var tstvDisabled = false
    }

    val customRowPresenter: CustomPlaybackControlsRowPresenter
        get() = playbackRowPresenter as CustomPlaybackControlsRowPresenter

    open fun getTitle(): CharSequence = ""

    open fun getDescription(): CharSequence = ""

    abstract fun hasMedia(): Boolean

    /** Start of the shown programme as time of day in ms, or -1 when the times are not shifted. */
    open fun getStartTimeOfDay(): Long = -1L

    /** Rewind and fast-forward are refused while this is false. */
    open fun canSeek(): Boolean = true

    /** True while a stepped seek waits to be applied. */
    open fun isSeeking(): Boolean = false

    open fun onResume() {}

    open fun onPause() {}

    open fun onNextEpisode() {}

    open fun onPreviousEpisode() {}

    /** Player events reported by the fragments (1 = play). */
    open fun onPlayerEvent(event: Int) {}

    /** The play action (or key) reaches the glues as the player event with the requested speed. */
    override fun play(speed: Int) {
        super.play(speed)
        onPlayerEvent(speed)
    }

    /** Handles an action clicked or keyed in the controls; true when it was consumed. */
    open fun onAction(action: Action?, event: KeyEvent?): Boolean {
        if ((controlsHelper.tstvDisabled || !canSeek()) &&
            (action is DisablePlaybackControlsRow.RewindAction || action is DisablePlaybackControlsRow.FastForwardAction)
        ) {
            return false
        }
        return super.dispatchAction(action, event)
    }

    override fun dispatchAction(action: Action?, keyEvent: KeyEvent?): Boolean = onAction(action, keyEvent)

    override fun getMediaTitle(): CharSequence = getTitle()

    override fun getMediaSubtitle(): CharSequence = getDescription()

    override fun hasValidMedia(): Boolean = hasMedia()

    override fun isMediaPlaying(): Boolean = currentSpeedId == PLAYBACK_SPEED_NORMAL

    public override fun onStateChanged() {
        super.onStateChanged()
    }

    override fun onMetadataChanged() {
        (playbackRowPresenter as? CustomPlaybackControlsRowPresenter)?.controlsPresenter?.timeOffset = getStartTimeOfDay()
        super.onMetadataChanged()
    }

    override fun onHostResume() {
        super.onHostResume()
        onResume()
    }

    override fun onHostPause() {
        onPause()
        super.onHostPause()
    }

    override fun next() {
        if (nextEpisodeEnabled) onNextEpisode()
    }

    override fun previous() {
        if (prevEpisodeEnabled) onPreviousEpisode()
    }

    override fun onCreateControlsRowAndPresenter() {
        if (controlsRow == null) {
            controlsRow = DisablePlaybackControlsRow(this)
        }
        if (playbackRowPresenter == null) {
            playbackRowPresenter = CustomPlaybackControlsRowPresenter(
                object : AbstractDetailsDescriptionPresenter() {
                    override fun onBindDescription(vh: ViewHolder, item: Any?) {
                        val glue = item as CustomPlaybackControlGlue
                        if (glue.hasValidMedia()) {
                            vh.title.text = glue.mediaTitle
                            vh.subtitle.text = glue.mediaSubtitle
                        } else {
                            vh.title.text = ""
                            vh.subtitle.text = ""
                        }
                    }
                }
            ).apply { actionListener = this@CustomPlaybackControlGlue }
        }
    }

    /**
     * The primary adapter takes the project's rewind and fast-forward actions in place of
     * leanback's, so the glues' seek stepping recognises them.
     */
    override fun createPrimaryActionsAdapter(presenterSelector: PresenterSelector?): SparseArrayObjectAdapter {
        return object : SparseArrayObjectAdapter(presenterSelector) {
            override fun set(key: Int, item: Any?) {
                val replaced = when (item) {
                    is PlaybackControlsRow.RewindAction ->
                        item as? DisablePlaybackControlsRow.RewindAction ?: DisablePlaybackControlsRow.RewindAction(context)
                    is PlaybackControlsRow.FastForwardAction ->
                        item as? DisablePlaybackControlsRow.FastForwardAction ?: DisablePlaybackControlsRow.FastForwardAction(context)
                    else -> item
                }
                super.set(key, replaced)
            }
        }
    }
}
