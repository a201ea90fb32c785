/*
 * Bound Android service that owns at most one player at a time, together with its media session,
 * and exposes control through an in-process binder. A client may first set DRM settings, then
 * calls prepare. Prepare builds the player through a cached factory, loads the content, creates an
 * active media session linked by a connector, applies the playback params and returns a
 * controller. Attach, which needs an earlier prepare, inflates a player layout into a container
 * and wires the controls, state listeners and gestures to that controller. A non-null contentInfo
 * marks that the lateinit player and session exist, and releasing clears that mark.
 */
package ru.rt.video.player.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import ru.rt.video.player.BaseWinkPlayer
import ru.rt.video.player.IDrmPlayerSettings
import ru.rt.video.player.IWinkPlayerFactory
import ru.rt.video.player.NoOpDrmPlayerSettings
import ru.rt.video.player.R
import ru.rt.video.player.WinkPlayerFactory
import ru.rt.video.player.controller.IWinkPlayerController
import ru.rt.video.player.controller.WinkPlayerController
import ru.rt.video.player.data.ContentInfo
import ru.rt.video.player.mediator.IWinkPlayerViewMediator
import ru.rt.video.player.mediator.WinkPlayerViewMediator
import ru.rt.video.player.util.PlayerGestureListener
import ru.rt.video.player.util.PlayerViewAttachActionListener
import ru.rt.video.player.utils.ChineseDevicesHolder
import ru.rt.video.player.utils.PlayerGestureHelper
import ru.rt.video.player.utils.PlayerGestureHelperInstallToViewListener
import ru.rt.video.player.utils.audiofocus.AudioFocusController
import ru.rt.video.player.view.WinkPlayerControlView
import ru.rt.video.player.view.WinkPlayerView
import ru.rt.video.player.view.WinkPlayerViewPlayerControllerListener

class VideoService : Service() {

    /**
     * Set only by prepare; reading it before any prepare throws, so releasePlayer must follow a
     * prepare.
     */
    private lateinit var player: BaseWinkPlayer
    private lateinit var mediaSession: MediaSessionCompat
    /**
     * The connector's metadata provider reads this field on each call, so it always returns the
     * metadata stored by the latest prepare.
     */
    private lateinit var mediaMetadata: MediaMetadataCompat

    private var playerController: WinkPlayerController? = null
    private var viewMediator: WinkPlayerViewMediator? = null
    /**
     * Kept so the next attach can remove this listener before registering a new one; otherwise
     * state updates would also reach views from earlier attaches.
     */
    private var playerStateListener: WinkPlayerViewPlayerControllerListener? = null
    private var notificationManager: PlayerNotificationManager? = null
    private var contentInfo: ContentInfo? = null

    /**
     * Read by prepare when it builds a new factory; without settings, the no-op settings are used.
     */
    private var drmSettings: IDrmPlayerSettings? = null
    /**
     * Cached across prepares so the factory is built once; setDrmSettings clears it when the
     * settings change, because each factory is built with the settings current at that time.
     */
    private var playerFactory: IWinkPlayerFactory? = null

    /**
     * Releases the player and session and clears the references the binder getters expose; with
     * contentInfo null, the next prepare and onDestroy skip releasing again.
     */
    private fun releasePlayer() {
        player.release()
        mediaSession.release()
        playerController = null
        viewMediator = null
        notificationManager = null
        contentInfo = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        notificationManager?.setPlayer(null)
        return VideoServiceBinder()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only release player here if content has been set.
        if (contentInfo != null) {
            player.release()
            mediaSession.release()
            notificationManager?.setPlayer(null)
        }
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        notificationManager?.setPlayer(null)
    }

    /**
     * START_STICKY asks the system to recreate the service if it kills it while the service is
     * started.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    /**
     * Stopping once clients unbind leads to onDestroy, which releases the player if content was
     * prepared; returning false means a later bind gets onBind rather than onRebind.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        stopSelf()
        return false
    }

    /**
     * Runs in the client's process and reads and writes the service's fields directly, so all
     * state changes go through these methods.
     */
    inner class VideoServiceBinder : Binder(), IVideoService {

        override fun prepare(
            contentInfo: ContentInfo,
            params: PrepareParams
        ): IWinkPlayerController {
            // Keeps the one-player rule: the previous player and session are released before new
            // ones are built.
            if (this@VideoService.contentInfo != null) {
                releasePlayer()
            }

            val drmPlayerSettings = drmSettings ?: NoOpDrmPlayerSettings
            // The factory is created on first use or after a DRM settings change; it gets its own
            // audio focus controller built on the system AudioManager, and apply stores it for
            // later prepares.
            val playerFactory = (playerFactory ?: run {
                val chineseDevicesHolder = ChineseDevicesHolder()
                val audioFocusController = AudioFocusController(
                    getSystemService(Context.AUDIO_SERVICE) as AudioManager
                )
                WinkPlayerFactory(this@VideoService, chineseDevicesHolder,
                    audioFocusController, drmPlayerSettings)
            }).apply { this@VideoService.playerFactory = this }

            // The factory picks the player for this content; the field is assigned before
            // loadContent so the lateinit is set even if loading throws.
            val player = playerFactory.create(contentInfo).apply {
                this@VideoService.player = this
                loadContent(contentInfo)
            }
            // Set only after the player exists, so releasePlayer and onDestroy see a prepared
            // state only when there is a player to release.
            this@VideoService.contentInfo = contentInfo

            // Title and artwork published to the system media UI through the session.
            val mediaMetadata = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                    contentInfo.title)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    contentInfo.art)
                .build()
                .apply { this@VideoService.mediaMetadata = this }

            val mediaSession = MediaSessionCompat(
                    this@VideoService, "winkPlayer_mediaSession")
                .apply {
                    // An active session receives media button and transport control commands.
                    isActive = true

                    setMetadata(this@VideoService.mediaMetadata)
                }.apply { this@VideoService.mediaSession = this }

            // The connector turns session commands into player calls; its metadata comes from the
            // stored field, not from the player.
            MediaSessionConnector(
                this@VideoService.mediaSession
            ).apply {
                setMediaMetadataProvider(MediaSessionConnector.MediaMetadataProvider { this@VideoService.mediaMetadata })
                setPlayer(player)
            }

            // Applied after loading: for example, startPosition 5000 seeks to 5 s, and INDEFINITE
            // maps to REPEAT_MODE_ALL, which loops the content.
            player.apply {
                playWhenReady = params.playWhenReady
                seekTo(params.startPosition)
                repeatMode = when(params.repeatMode) {
                    PrepareParams.RepeatMode.INDEFINITE -> Player.REPEAT_MODE_ALL
                    PrepareParams.RepeatMode.NONE -> Player.REPEAT_MODE_OFF
                }
            }

            // The controller pairs the session's media controller with the player; it is stored
            // for attach and the controller getter.
            return WinkPlayerController(mediaSession.controller, player)
                .apply { this@VideoService.playerController = this }
        }

        /**
         * Settings are compared by equals; a different value clears the cached factory, so only
         * the next prepare uses it and the current player keeps its settings.
         */
        override fun setDrmSettings(drmSettings: IDrmPlayerSettings) {
            if (drmSettings != this@VideoService.drmSettings) {
                playerFactory = null
            }
            this@VideoService.drmSettings = drmSettings
        }

        /**
         * Replaces any view that an earlier attach placed in the same container; throws if prepare
         * has not run.
         */
        override fun attach(params: AttachParams): IWinkPlayerViewMediator {
            val playerController = playerController
                    ?: throw IllegalStateException("Player not prepared, "
                            + "playerController is not available")

            val player = player
            val winkPlayerContainer = params.container
            // Only direct children are scanned for the tag that this method sets on the root it
            // adds.
            val attachedView = (0 until winkPlayerContainer.childCount)
                .map { winkPlayerContainer.getChildAt(it) }
                .find { it.tag == "attached_view" }

            // Unregisters the old control view from mute updates before it is removed, so a
            // detached view stops receiving them.
            winkPlayerContainer
                .findViewById<WinkPlayerControlView>(R.id.playerControlView)
                ?.let { playerController.listeners?.muteStateListeners?.remove(it) }

            winkPlayerContainer.removeView(attachedView)

            val winkPlayerLayoutId = when (params.playerUiMode) {
                PlayerUiMode.NONE -> R.layout.player_container_no_controls
                PlayerUiMode.FULL -> R.layout.player_container_full_controls
            }

            val inflater = LayoutInflater.from(winkPlayerContainer.context)
            // Inflated without attaching so it takes the container's layout params but is added
            // only after all wiring is done.
            val root = inflater.inflate(winkPlayerLayoutId, winkPlayerContainer, false)

            // Every layout must contain the player view; the control view is optional, so a layout
            // without controls skips all control wiring.
            val playerView = root.findViewById<WinkPlayerView>(R.id.winkPlayerView)!!
            val controlView = root.findViewById<WinkPlayerControlView>(R.id.playerControlView)
            val viewMediator = WinkPlayerViewMediator(playerView, controlView)

            if (controlView != null) {
                playerController.listeners.muteStateListeners.add(controlView)
                controlView.setPlayerController(player, playerController,
                    viewMediator.listeners)
                when (params.playerUiMode) {
                    PlayerUiMode.NONE -> {
                    }
                    // Each custom action becomes a button in the actions container; its click
                    // handler gets the same controller, player, mediator, params and inflater as
                    // this attach.
                    PlayerUiMode.FULL -> params.customActions.forEach { action ->
                        val actionsContainer =
                            controlView.findViewById<LinearLayout>(R.id.actionsContainer)
                        val actionView = inflater.inflate(R.layout.player_action_item,
                            actionsContainer, false) as AppCompatImageButton

                        actionView.setOnClickListener(
                            PlayerViewAttachActionListener(
                                action = action,
                                playerControlView = controlView,
                                playerController = playerController,
                                player = player,
                                viewMediator = viewMediator,
                                params = params,
                                layoutInflater = inflater
                            )
                        )
                        actionView.setImageDrawable(
                            controlView.context.getDrawable(action.iconResId)
                        )
                        controlView.findViewById<LinearLayout>(R.id.actionsContainer)!!
                            .addView(actionView)
                    }
                }
            }

            // The control view is linked to the player view only when the layout has one.
            controlView?.let(playerView::setPlayerControlView)
            playerView.player = player
            playerView.playerController = playerController
            // Attaching twice leaves one state listener registered, the one for the newest player
            // view.
            playerStateListener?.let { playerController.listeners.playerStateListeners.remove(it) }
            val playerStateListener = WinkPlayerViewPlayerControllerListener(playerView)
            this@VideoService.playerStateListener = playerStateListener
            playerController.listeners.playerStateListeners
                .add(playerStateListener)

            // Если обрабатываем жесты на нужном WinkPlayerView
            val attachedPlayerView =
                playerView.findViewById<WinkPlayerView>(R.id.winkPlayerView)!!

            // viewWidth is read once here; if the container has not been laid out yet, it is 0.
            PlayerGestureHelper(playerView.context).apply {
                viewWidth = winkPlayerContainer.width.toFloat()
                playerActions = ru.rt.video.player.util.PlayerGestureListener(
                    controller = playerController,
                    playerView = playerView, helper = this
                )
                // findViewById on the player view returns the view itself when its id matches, so
                // touches on the player view drive the gestures.
                attachedPlayerView.setOnTouchListener(
                    PlayerGestureHelperInstallToViewListener(this)
                )
            }

            // This tag lets the next attach find and remove this root.
            root.tag = "attached_view"
            winkPlayerContainer.addView(root)
            this@VideoService.viewMediator = viewMediator

            return viewMediator
        }

        /**
         * Null before the first prepare and after release.
         */
        override val controller: IWinkPlayerController? get() = playerController

        override val contentInfo: ContentInfo? get() = this@VideoService.contentInfo

        /**
         * Null until attach succeeds, and cleared again by release.
         */
        override val viewMediator: IWinkPlayerViewMediator? get() = this@VideoService.viewMediator

        /**
         * Like releasePlayer, this needs an earlier prepare; the cached factory and DRM settings
         * survive for the next prepare.
         */
        override fun release() {
            releasePlayer()
        }
    }
}
