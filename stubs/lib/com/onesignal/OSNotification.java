/* Stand-in for OneSignal's OSNotification. */
package com.onesignal;

/**
 * Only payload here; OneSignal's also has isAppInFocus, shown and androidNotificationId.
 */
public class OSNotification {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
