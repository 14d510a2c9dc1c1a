/*
 * Handles download-manager broadcasts. The tracked download ids are kept as a JSON list in the
 * default shared preferences. When a download whose id is in that list completes, the receiver
 * removes the id, plays the notification sound if the alert setting allows it, and saves the list
 * back. Notification-click broadcasts are accepted but do nothing.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class will listen for the download completion event
 * and play an alert sound to the user.
 */

public class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Key of the JSON array of tracked download ids in the default shared preferences.
     */
    private final String PREFERENCE_KEY = "downloadlist";

    public DownloadCompleteReceiver() {
        // default
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null when nothing has been saved yet, and in that case a completion broadcast is
        // ignored.
        ArrayList<Long> listDownloadId = getArrayList(PREFERENCE_KEY, context);
        switch (intent.getAction()) {
            case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                if (listDownloadId != null) {
                    try {
                        for (int i = 0; i < listDownloadId.size(); i++) {
                            // Falls back to -1 when the broadcast carries no id extra.
                            long downloadID = intent.getLongExtra(
                                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                            // The saved Long is unboxed here, so values are compared rather than
                            // references.
                            if (downloadID == listDownloadId.get(i)) {
                                listDownloadId.remove(i);
                                showNotification(context);
                            }
                        }
                        // The list is written back after every completion broadcast, even when no
                        // id matched.
                        savedownloadId(context, listDownloadId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case DownloadManager.ACTION_NOTIFICATION_CLICKED:
                break;
        }
    }

    private void savedownloadId(Context mContext, ArrayList<Long> listDownloadId) {
        SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(listDownloadId);
        editor.putString(PREFERENCE_KEY, json);
        editor.apply();
    }

    public ArrayList<Long> getArrayList(String key, Context mContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Long>>() {
        }.getType();
        // Gson returns null for a null string, so a missing key gives null rather than an empty
        // list.
        return gson.fromJson(json, type);
    }

    /**
     * Plays the default notification sound if alerts are enabled.
     */
    private void showNotification(Context context) {
        try {
            // The alert setting lives in a separate preferences file and defaults to true when it
            // has never been saved.
            boolean isAlertEnabled = Functions.getAlertSetting(context);
            if (isAlertEnabled) {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(context, notification);
                r.play();
            }
        } catch (Exception e) {
            // A failure to get or play the ringtone is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

}
