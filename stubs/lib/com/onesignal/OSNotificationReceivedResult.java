/* Stand-in for OneSignal's OSNotificationReceivedResult: a notification as it arrives. */
package com.onesignal;

/**
 * Only payload here; OneSignal's also has isAppInFocus and restoring.
 */
public class OSNotificationReceivedResult {
    public OSNotificationPayload payload = new OSNotificationPayload();
}
