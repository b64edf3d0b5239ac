/*
 * Keeps four deep-link fields as strings in one private preferences file: handle, title, image URL
 * and UTM URL. setDeepLinkPreference writes all four and resetDeepLinkPreference blanks them. The
 * getters return an empty string for a key never written, so a blanked field reads the same as a
 * missing one.
 */
package com.dorlarel.dorlarel.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    /**
     * Public so other code can open the same file; only the four key constants below are written
     * by this class.
     */
    public static final String PREF_NAME = "MyPrefsFile";

    public static final String MAIN_ACTIVITY_HANDLE = "handle";
    public static final String MAIN_ACTIVITY_IMAGE_URL = "image_url";
    public static final String MAIN_ACTIVITY_TITLE = "title";
    public static final String MAIN_ACTIVITY_UTM_URL = "utm_url";

    private static String getSharedPreferenceString(Context context, String key) {
        // context.MODE_PRIVATE reaches the static constant through an instance and has the same
        // value as Context.MODE_PRIVATE.
        SharedPreferences shared = context.getSharedPreferences(PREF_NAME, context.MODE_PRIVATE);
        return (shared.getString(key, ""));
    }

    private static void setSharedPreferenceString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() blocks until the value is stored, and every setter calls it, so
        // setDeepLinkPreference performs four separate synchronous writes.
        editor.commit();
    }

    public static String getHandlePreference(Context context) {
        return getSharedPreferenceString(context, MAIN_ACTIVITY_HANDLE);
    }

    public static String getTitlePreference(Context context) {
        return getSharedPreferenceString(context, MAIN_ACTIVITY_TITLE);
    }

    public static String getImageUrlPreference(Context context) {
        return getSharedPreferenceString(context, MAIN_ACTIVITY_IMAGE_URL);
    }

    public static String getMainActivityUtmUrl(Context context) {
        return getSharedPreferenceString(context, MAIN_ACTIVITY_UTM_URL);
    }

    public static void setMainActivityUtmUrl(Context context, String preferenceValue) {
        setSharedPreferenceString(context, MAIN_ACTIVITY_UTM_URL, preferenceValue);
    }

    public static void setHandlePreference(Context context, String preferenceValue) {
        setSharedPreferenceString(context, MAIN_ACTIVITY_HANDLE, preferenceValue);
    }

    public static void setTitlePreference(Context context, String preferenceValue) {
        setSharedPreferenceString(context, MAIN_ACTIVITY_TITLE, preferenceValue);
    }

    public static void setImageUrlPreference(Context context, String preferenceValue) {
        setSharedPreferenceString(context, MAIN_ACTIVITY_IMAGE_URL, preferenceValue);
    }

    /**
     * Fields are written one at a time in this order: handle, image URL, title, then UTM URL.
     */
    public static void setDeepLinkPreference(Context context, String handle, String title, String imageUrl, String utmUrl) {
        setHandlePreference(context, handle);
        setImageUrlPreference(context, imageUrl);
        setTitlePreference(context, title);
        setMainActivityUtmUrl(context, utmUrl);
    }

    /**
     * Writes empty strings rather than removing the keys, so the keys remain in the file.
     */
    public static void resetDeepLinkPreference(Context context) {
        setHandlePreference(context, "");
        setImageUrlPreference(context, "");
        setTitlePreference(context, "");
        setMainActivityUtmUrl(context, "");
    }

}
