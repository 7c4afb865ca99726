/*
 * Stand-in for OneSignal's push service, which can't be reached here: it keeps the handler the app
 * registers and hands it each opened notification, delivered through handleNotificationOpen.
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Here init only stores the handler, and startInit ignores its context; OneSignal's own
         * init also registers the device with its push service.
         */
        public void init() {
            openedHandler = handler;
        }
    }

    /** The user opened a notification carrying additionalData, or pressed its button actionID. */
    public static void handleNotificationOpen(JSONObject additionalData, String actionID) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification.payload.additionalData = additionalData;
        result.action.actionID = actionID;
        result.action.type = actionID == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
        if (openedHandler != null) {
            openedHandler.notificationOpened(result);
        }
    }
}
