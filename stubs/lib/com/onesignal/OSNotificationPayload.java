/* Stand-in for OneSignal's OSNotificationPayload: what the push carried. */
package com.onesignal;

import org.json.JSONObject;

/**
 * OneSignal's payload also carries notificationID, launchURL, sound and more.
 */
public class OSNotificationPayload {
    public String title, body;
    public JSONObject additionalData;
}
