package unnamed;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * The channel setting that exists only from API 29, kept apart from NotificationChannels so that
 * older devices never load it.
 */
@RequiresApi(29)
public final class NotificationChannelsQ {

    private NotificationChannelsQ() {}

    public static void configure(NotificationChannel channel) {
        channel.setAllowBubbles(true);
    }
}
