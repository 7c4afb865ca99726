/*
 * Wraps one private SharedPreferences file named testary with typed getters and setters. Every
 * write goes through apply, so a later read sees the value at once while the disk write happens in
 * the background.
 */
package space.ps.testary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the signed-in user's JSON, the help text and the help confirmation.
 */
public class ShareMange {
    SharedPreferences sharedPreferences;

    public ShareMange(Context context) {
        sharedPreferences = context.getSharedPreferences("testary", Context.MODE_PRIVATE);
    }

    public void SetData(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void SetData(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when the key was never set.
     */
    public String getDataString(String key) {
        return sharedPreferences.getString(key, null);
    }

    /**
     * defaultValue is returned when the key is absent, which LessonsActivity relies on for isShow.
     */
    public boolean getDataBool(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
