/* Stand-in for OneSignal's OSNotificationDisplayedResult. */
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
