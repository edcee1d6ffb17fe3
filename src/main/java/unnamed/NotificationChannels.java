/*
 * Static one-step helpers: factories for two high-importance notification channels, setters that
 * each apply one setting to a given channel, and path and symbolic-link helpers from
 * java.nio.file. The setters change only the passed channel object. A channel's settings take
 * effect through NotificationManager when the channel is created, which nothing here does.
 * doNothing has an empty body.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationChannels {
    
    public static void doNothing() {}
    
    /**
     * The id "important_msg" identifies the channel to the system; the name is what users see in
     * settings.
     */
    public static NotificationChannel createImportantChannel() {
        String IMPORTANT_MSG = "important_msg";
        String IMPORTANT_MSG_NAME = "Important Messages";
        return new NotificationChannel(IMPORTANT_MSG, IMPORTANT_MSG_NAME, NotificationManager.IMPORTANCE_HIGH);
    }
    
    public static void setShowBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
    
    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }
    
    public static void setRedLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }
    
    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
    
    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
    
    /**
     * The same high importance as the important-messages channel, under its own id
     * "ALARM_CHANNEL".
     */
    public static NotificationChannel createAlarmChannel() {
        String ALARM_CHANNEL = "ALARM_CHANNEL";
        String ALERT_CHANNEL_NAME = "Alarm Notifications";
        return new NotificationChannel(ALARM_CHANNEL, ALERT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }
    
    public static void setAlarmDescription(NotificationChannel channel) {
        channel.setDescription("Used for alarm notifications");
    }
    
    public static Path pathFromParts(String[] parts) {
        // Joins the parts after an empty first element, giving a relative path; {"a", "b"} yields
        // a/b.
        return Paths.get("", parts);
    }
    
    public static Path parentPathFrom(String[] parts) {
        // Puts ".." first, so the path starts from the parent directory; {"a"} yields ../a.
        return Paths.get("..", parts);
    }
    
    public static void setBypassDnd(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
    
    public static void createSymlink(Path p, Path t, FileAttribute[] attrs) throws IOException {
        // Creates p as a symbolic link pointing at t. It throws IOException on failure, for
        // example when p already exists.
        Files.createSymbolicLink(p, t, attrs);
    }
    
}
