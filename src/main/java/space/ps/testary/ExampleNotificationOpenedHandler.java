/*
 * Handles a tapped OneSignal notification. When its extra data has status "in", it brings
 * StudentActivity forward; otherwise it opens the data's url field with a view intent. It also
 * logs the customkey value and, for button taps, the action id.
 */
package space.ps.testary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    Context context;
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        String customKey;

        if (data != null) {
            // Passing null as the fallback makes a missing key give null, which the check further
            // down relies on.
            customKey = data.optString("customkey", null);

            System.out.println("Log url"+data.optString("url"));
            System.out.println("Log title"+data.optString("title"));
            System.out.println("Log status"+data.optString("status"));
            // optString returns an empty string for a missing key, so the comparison never sees
            // null, and a missing status falls to the url branch.
            if(data.optString("status").equals("in")){
                Intent goHome = new Intent(RootApplication.getContext(), StudentActivity.class);
                // NEW_TASK is required because the start comes from the application context, not
                // an activity.
                goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                RootApplication.getContext(). startActivity(goHome);
            }else{
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.setData(Uri.parse(data.optString("url")));
                RootApplication.getContext().startActivity(i);
            }

            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
        }

        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
        }
    }
}
