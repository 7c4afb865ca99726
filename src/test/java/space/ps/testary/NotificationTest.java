/*
 * Runs notification handling under Robolectric without a server: opening a notification starts an
 * activity chosen from its JSON payload, and a received push is posted through the system
 * notification manager.
 */
package space.ps.testary;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void openedNotificationOpensTheListOrItsUrl() throws Exception {
        OneSignal.handleNotificationOpen(new JSONObject("{\"status\":\"in\"}"), null);
        // getNextStartedActivity consumes the queue, so each call reads the activity started by
        // the open just before it.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StudentActivity.class.getName(), home.getComponent().getClassName());

        // A payload carrying a url opens it in a view intent instead of the student list.
        OneSignal.handleNotificationOpen(new JSONObject("{\"status\":\"news\",\"url\":\"https://school.example/news/1\"}"), "read");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://school.example/news/1", page.getDataString());
    }

    @Test
    public void receivedNotificationIsShownWithTheAppIcon() {
        Intent push = new Intent().putExtra("title", "درس جديد").putExtra("alert", "لديك درس غداً");
        // create followed by startCommand runs the service as if the push had just arrived, with
        // the title and alert as extras.
        Robolectric.buildService(MyNotificationExtenderService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("درس جديد", shown.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shown.getLargeIcon());
        // Exactly one notification is posted for the one push.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
