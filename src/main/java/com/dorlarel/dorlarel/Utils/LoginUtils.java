/*
 * Tracks with one boolean in a private preferences file whether this code has run before.
 * loadLogIn returns true only on the first call while the flag is unset and sets the flag at once,
 * so each later call returns false until the app's stored data is cleared.
 */
package com.dorlarel.dorlarel.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUtils {

    private static final String PREF_NAME = "pref_login";
    private static final String FIRST_LOAD_PREF = "pref_first_load";

    private LoginUtils() {
    }

    public static void setWasLoaded(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_LOAD_PREF, true);
        editor.commit();
    }

    public static boolean loadLogIn(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean wasLoaded = sharedPreferences.getBoolean(FIRST_LOAD_PREF, false);
        if (!wasLoaded) {
            setWasLoaded(context);
        }
        return !wasLoaded;
    }
}
