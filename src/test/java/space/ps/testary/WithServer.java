/*
 * Base class for the app's Robolectric tests. Before each test it makes sure that one ApiServer is
 * listening and resets it to its seed data. After each test it closes the DataBaseManager
 * singleton through reflection, so that the next call to instance() builds a new one. Its static
 * helpers sign in, start screens, lay out list rows and pull to refresh. Because the app's replies
 * and callbacks come in from other threads, every helper that waits goes through waitFor, which
 * pumps the main looper until a condition holds.
 */
package space.ps.testary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import school.api.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test in the app, with the API stand-in on one port for the whole run and back at its
 * seed data, and a fresh copy of the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    /**
     * Static because JUnit makes a new instance for each test. port stays 0 until the first server
     * binds a free port, and after that it keeps the number, so a server rebuilt after stopServer
     * listens where testary.api already points.
     */
    static ApiServer server;
    static int port;

    @Before
    public void startServer() throws Exception {
        // Null on the first test and after stopServer, and only then is a server built.
        if (server == null) {
            server = new ApiServer(port);
            // The system property is set only once, since every later server reuses the same port.
            // For example, if the OS picks 51234, the URL ends in ":51234/testary/api/" and port
            // becomes 51234.
            if (port == 0) {
                System.setProperty("testary.api", server.url());
                port = URI.create(server.url()).getPort();
            }
        }
        // Runs on every test, so changes one test makes to the server's tables never reach the
        // next.
        server.reset();
    }

    @After
    public void closeDatabase() throws Exception {
        // sInstance is private, so it is reached by reflection. Setting it to null after close
        // forces a fresh database on the next instance() call. When no test touched the database
        // the field is null and nothing is closed.
        Field instance = DataBaseManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DataBaseManager) instance.get(null)).close();
            instance.set(null, null);
        }
    }

    /** Takes the server down until the next test. */
    static void stopServer() {
        // Sets server to null so that the next test's startServer builds a new one on the same
        // port.
        server.stop();
        server = null;
    }

    /** Runs the main looper until done, as the app's callbacks arrive from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 15 seconds in all. A condition that never holds fails the test with "timed out" and does
        // not hang it.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Idling runs the callbacks already posted to the main thread, and the short sleep
            // lets the background threads move on between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Signs in through the login screen, which then opens the user's first screen. */
    static LoginActivity signIn(String username, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.nameEdit)).setText(username);
        ((EditText) login.findViewById(R.id.passwordEdit)).setText(password);
        // Returns right after the click without waiting, so a caller can check failed sign-ins.
        // The one-argument overload below does the waiting.
        login.findViewById(R.id.loading_btn).performClick();
        return login;
    }

    static LoginActivity signIn(String username) throws InterruptedException {
        // Every seeded user the tests sign in as must have the password "1234".
        LoginActivity login = signIn(username, "1234");
        waitFor(login::isFinishing);
        // Waits until the help data has been stored in shared preferences, so the test goes on
        // only after everything the sign-in fetches has arrived.
        waitFor(() -> new ShareMange(login).getDataString("help") != null);
        return login;
    }

    static <T extends Activity> T start(Class<T> activity) {
        // The controller is dropped, so the screen's lifecycle cannot be driven afterwards. A test
        // that needs that, such as timerStopsAtDestroy, builds its own controller.
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The view of a RecyclerView's row, laid out. */
    static View row(Activity activity, int recyclerView, int position) {
        RecyclerView rv = activity.findViewById(recyclerView);
        // Robolectric lays nothing out by itself, so without this measure and a fixed 480×2000
        // layout no view holder exists. Only rows that fit inside those 2000 pixels get one; for
        // any other position findViewHolderForAdapterPosition gives null and the itemView access
        // throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls a SwipeRefreshLayout down, as a finger would. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The private refresh listener is read directly because setRefreshing(true) alone never
        // calls it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set first, so the app's own handler is the one that clears it, and the wait below ends
        // only then.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Destroys the screen, then checks that its timer shows no more ticks. */
    static void timerStopsAtDestroy(ActivityController<?> screen) throws Exception {
        screen.pause().stop().destroy();
        // The sleep and the idle let any tick that was already posted run before the text is
        // recorded.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        TextView timer = screen.get().findViewById(R.id.timerTxt);
        String shown = timer.getText().toString();
        // Any tick still scheduled after destroy would change the text during this wait.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, timer.getText().toString());
    }

    static String startedActivity(Activity activity) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call
        // returns the next started activity, or null when there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String dialogMessage() {
        // Throws when no dialog has been shown, since getLatestDialog then gives null.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
