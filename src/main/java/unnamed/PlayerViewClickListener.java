/*
 * Click handler for the player view. Id 0 toggles mute, but only while the volume/brightness icon
 * exists and is visible and the control is in VOLUME mode. Ids 1 and 2 forward skip-previous and
 * skip-next to the optional skipControlsActions callback, then apply the view's show timeout to
 * the controller if one is attached. Each step null-checks what it reads from the PlayerView, so a
 * missing player, callback or controller skips that step instead of failing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.quadenex.viewrightplayer2.ui.views.PlayerControlView;
import com.quadenex.viewrightplayer2.ui.views.PlayerView;

public final class PlayerViewClickListener implements View.OnClickListener {
    // selects which of the merged click handlers this instance runs
    public final int id;
    public final Object target;

    public PlayerViewClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.id;
        if (i == 0) {
            ImageView icon = ((PlayerView) this.target).getVolumeBrightnessControlIcon();
            // Visibility 0 is View.VISIBLE; with the icon hidden or absent the click does nothing.
            if (icon != null && icon.getVisibility() == 0) {
                PlayerView playerView = (PlayerView) this.target;
                if (playerView.brightnessVolumeControlState == PlayerView.BrightnessVolumeControlState.VOLUME) {
                    SimpleExoPlayer player2 = playerView.getPlayer();
                    if (player2 != null) {
                        SimpleExoPlayer it = ((PlayerView) this.target).getPlayer();
                        // toggles between muted and full volume
                        player2.setVolume(it != null && it.getVolume() == 0.0f ? 1.0f : 0.0f);
                    }
                }
            }
        } else if (i == 1) {
            PlayerView.IPlayerSkipControlsActions iPlayerSkipControlsActions = ((PlayerView) this.target).skipControlsActions;
            // The skip callback is optional; without it only the timeout step below runs.
            if (iPlayerSkipControlsActions != null) {
                iPlayerSkipControlsActions.onSkipPrevious();
            }
            PlayerControlView controller = ((PlayerView) this.target).getController();
            if (controller != null) {
                // Runs whether or not a skip callback exists, so every press re-applies the view's
                // timeout to the controller.
                controller.setShowTimeoutMs(((PlayerView) this.target).getShowTimeoutMs());
            }
        } else if (i == 2) {
            PlayerView.IPlayerSkipControlsActions iPlayerSkipControlsActions2 = ((PlayerView) this.target).skipControlsActions;
            if (iPlayerSkipControlsActions2 != null) {
                iPlayerSkipControlsActions2.onSkipNext();
            }
            PlayerControlView controller2 = ((PlayerView) this.target).getController();
            if (controller2 != null) {
                controller2.setShowTimeoutMs(((PlayerView) this.target).getShowTimeoutMs());
            }
        } else {
            throw null;
        }
    }
}
