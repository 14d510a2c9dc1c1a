package meldatix.hdvideoapp.keepvidvideodownloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class contains the common function which are used in the project
 */

public class Functions {

    private final String PREFERENCE_KEY = "downloadlist";

    /**
     * This method is used to append entries to the saved web history
     */
    public static void saveWebhHistory(Context mContext, ArrayList<String> historyList) {

        // Errors are printed and swallowed, so the caller never learns whether the history was
        // saved.
        try {
            ArrayList<String> historylist;
            // New entries are appended after the stored history. The stored list is read again on
            // each call here.
            if (getWebHistory(mContext) != null && getWebHistory(mContext).size() > 0) {
                historylist = getWebHistory(mContext);
            } else {
                historylist = new ArrayList<>();
            }
            historylist.addAll(historyList);
            // Web history lives in its own "webhistory" file,
            // apart from the settings.
            SharedPreferences prefs = mContext.getSharedPreferences("webhistory", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(historylist);
            editor.putString("historylist", json);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no history has been saved yet.
     */
    public static ArrayList<String> getWebHistory(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("webhistory", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("historylist", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }


    /**
     * Saves the notification setting
     */
    public static void saveNotificationSetting(Context mContext, boolean status) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_notification", status);
        editor.apply();
    }

    /**
     * Saves the alert setting
     */
    public static void saveAlertSetting(Context mContext, boolean status) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_alert", status);
        editor.apply();
    }

    /**
     * Saves the Web cache setting
     */
    public static void saveWebCacheSetting(Context mContext, boolean status) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("pref_webcache", status);
        editor.apply();
    }

    /**
     * Get the current user preference for notification
     */
    public static boolean getNotificationSetting(Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        // Notifications default to on when the user has never set them.
        return sharedPref.getBoolean("pref_notification", true);
    }

    /**
     * Get the current user preference for alert sound
     */
    public static boolean getAlertSetting(Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        // The alert sound defaults to on. DownloadCompleteReceiver reads this before playing it.
        return sharedPref.getBoolean("pref_alert", true);
    }

    /**
     * Get the current user preference for web cache
     */
    public static boolean getWebCacheSetting(Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        // Web cache defaults to off, unlike the other two settings.
        return sharedPref.getBoolean("pref_webcache", false);
    }

    /**
     * Get whether this is the first attempt, defaults to true
     */
    public static boolean isFirstAttempt(Context mContext) {
        SharedPreferences prefAtt = mContext.getSharedPreferences("isfirstattempt", Context.MODE_PRIVATE);
        // Returns true until setFirstAttempt stores a different value.
        return prefAtt.getBoolean("firstattempt", true);
    }

    /**
     * Saves the first attempt flag
     */
    public static void setFirstAttempt(Context mContext, boolean attempt) {
        SharedPreferences prefAtt = mContext.getSharedPreferences("isfirstattempt", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefAtt.edit();
        editor.putBoolean("firstattempt", attempt);
        editor.apply();
    }

    /**
     * Save the user selected directory path
     */
    public static void saveUserDirectoryPath(Context mContext, String path) {
        SharedPreferences prefAtt = mContext.getSharedPreferences("safpathprefrences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefAtt.edit();
        editor.putString("safpath", path);
        editor.apply();
    }

    /**
     * Get the user selected directory path
     */
    public static String getUserDirectoryPath(Context mContext) {
        SharedPreferences prefAtt = mContext.getSharedPreferences("safpathprefrences", Context.MODE_PRIVATE);
        // Defaults to an empty string when no directory path has been saved.
        return prefAtt.getString("safpath", "");
    }

}
