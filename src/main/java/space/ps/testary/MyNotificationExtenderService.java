/*
 * Intercepts each OneSignal notification before display, shows it with the app icon as its large
 * icon, and logs the Android notification id.
 */
package space.ps.testary;

import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        // The extender only adds the large icon, decoded from R.drawable.icon_app through the
        // application context, and hands the same builder back.
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                builder.setLargeIcon(
                        BitmapFactory.decodeResource(
                                RootApplication.getContext().getResources(),
                                R.drawable.icon_app
                        )
                );

                return builder;
            }
        };

        // displayNotification shows the notification with these overrides and returns its display
        // result.
        Log.d("OneSignalExample", "Notification displayed with id: " + displayNotification(overrideSettings).androidNotificationId);

        // The notification was already shown above with the large icon.
        return true;
    }
}
