/*
 * Static helpers that build a high-importance notification channel and set its alert and display
 * options.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class NotificationChannelBuilder {

    /**
     * Throws below API 26, where NotificationChannel does not exist.
     */
    public static void ensureChannelApi() {
        if (Build.VERSION.SDK_INT < 26) {
            throw new IllegalStateException("Notification channels need API 26");
        }
    }

    public static NotificationChannel createChannel(String id, String name) {
        // IMPORTANCE_HIGH lets notifications on this channel make a sound and appear as heads-up
        // alerts.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyChannelAlerts(NotificationChannel channel) {
        channel.enableLights(true);
        channel.enableVibration(true);
    }

    public static void applyChannelDisplay(NotificationChannel channel) {
        channel.setShowBadge(true);
        // VISIBILITY_PUBLIC shows the full notification content on a locked screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
