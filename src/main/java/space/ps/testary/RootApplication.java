package space.ps.testary;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.onesignal.OneSignal;

import io.realm.Realm;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class RootApplication extends Application {
    public static final String TAG = "RootApplication";
    private static RootApplication mInstance;
    private static Context sContext;
    public RootApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sContext = getApplicationContext();
        // Installs a process-wide cookie manager that accepts all cookies, so HTTP connections in
        // this process share them.
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));

        mInstance = this;

        Realm.init(this);
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();
        // Since Android 7 a receiver in the manifest no longer gets connectivity changes, so it is
        // registered here, for as long as the process lives.
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }






    @Override
    protected void attachBaseContext(Context base) {

        super.attachBaseContext(base);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized RootApplication getInstance() {
        return mInstance;
    }

    /**
     * The application context, kept from onCreate on.
     */
    public static Context getContext() {
        return sContext;
    }
}
