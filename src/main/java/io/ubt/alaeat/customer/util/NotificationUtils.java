/*
 * Opens the app's notification settings page and checks whether the user allows this app's
 * notifications.
 */
package io.ubt.alaeat.customer.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class NotificationUtils {

    /**
     * Opens this app's notification settings page.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Names the package whose notification settings the page shows.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reflects only the app-wide switch; the settings of single channels are not consulted.
        return manager.areNotificationsEnabled();
    }
}
