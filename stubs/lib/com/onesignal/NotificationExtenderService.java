/*
 * Stand-in for OneSignal's NotificationExtenderService: started with a received push (extras
 * "title", "alert" and "additionalData" as JSON), it hands it to onNotificationProcessing, and
 * displayNotification posts it through NotificationManager.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static int lastNotificationId;
    private OSNotificationReceivedResult received;

    /**
     * Holds only extender. OneSignal's OverrideSettings also has androidNotificationId to reuse an
     * existing notification's id, so here every display gets a new id.
     */
    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        received = new OSNotificationReceivedResult();
        received.payload.title = intent.getStringExtra("title");
        received.payload.body = intent.getStringExtra("alert");
        try {
            String data = intent.getStringExtra("additionalData");
            received.payload.additionalData = data == null ? null : new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!onNotificationProcessing(received)) {
            displayNotification(new OverrideSettings());
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("onesignal", "OneSignal", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "onesignal")
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(received.payload.title)
                .setContentText(received.payload.body);
        if (overrideSettings.extender != null) {
            builder = overrideSettings.extender.extend(builder);
        }
        OSNotificationDisplayedResult result = new OSNotificationDisplayedResult();
        result.androidNotificationId = ++lastNotificationId;
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
