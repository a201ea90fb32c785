package androidx.leanback.widget;

import android.support.v4.media.session.PlaybackStateCompatApi21;
import android.widget.TextView;

import java.util.Locale;

import ru.rt.video.vod.tv.R;

/**
 * Controls presenter whose time texts can be shifted by timeOffset.
 */
public class CustomPlayerControlsPresenter extends PlaybackControlsPresenter {

    /**
     * A negative value disables the offset. At 0 or more, the total time is shifted and the
     * current time shows offsetText.
     */
    public long timeOffset = -1;
    public String offsetText = "";

    public CustomPlayerControlsPresenter(int layoutId) {
        super(layoutId);
    }

    @Override
    public void setCurrentTimeLong(PlaybackControlsPresenter.ViewHolder viewHolder, long newCurrentTime) {
        super.setCurrentTimeLong(viewHolder, newCurrentTime);
        TextView currentText = (TextView) viewHolder.view.findViewById(R.id.current_time);
        // When B0 of mTotalTimeInMs is -1, the current-time text is blanked.
        if (PlaybackStateCompatApi21.B0(viewHolder.mTotalTimeInMs) == -1) {
            currentText.setText("");
        } else if (timeOffset < 0) {
            currentText.setText(formatTime(newCurrentTime));
        } else {
            currentText.setText(offsetText);
        }
    }

    @Override
    public void setTotalTimeLong(PlaybackControlsPresenter.ViewHolder viewHolder, long newTotalTime) {
        super.setTotalTimeLong(viewHolder, newTotalTime);
        TextView totalText = (TextView) viewHolder.view.findViewById(R.id.total_time);
        totalText.setText(formatTime(timeOffset < 0 ? newTotalTime : newTotalTime + timeOffset));
    }

    /**
     * Formats as HH:MM:SS, subtracting 24 from the hours once: 90061000 ms gives "01:01:01".
     */
    public final String formatTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long totalMinutes = totalSeconds / 60;
        long totalHours = totalMinutes / 60;
        long seconds = totalSeconds - (60 * totalMinutes);
        long minutes = totalMinutes - (60 * totalHours);

        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                totalHours >= 24L ? totalHours - 24 : totalHours, minutes, seconds);
    }
}
