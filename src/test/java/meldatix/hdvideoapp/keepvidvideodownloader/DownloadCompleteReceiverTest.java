/*
 * Sends DownloadManager's completion broadcast to the app and checks two effects: the
 * "downloadlist" preference, a bracketed list of ids, and whether the notification sound starts. A
 * listed id is removed and the sound plays. An unlisted id, or no saved list, changes nothing and
 * plays nothing. With the alert setting off, the id is still removed but no sound plays.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void observeNotificationSound() {
        // Lets ShadowMediaPlayer prepare the default notification sound, with a 1000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records every MediaPlayer created, so soundPlayed can inspect their states.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Sets the ring volume to its maximum, so that the result does not depend on the default
        // ring volume.
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
    }

    private void downloadCompletes(long id) {
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast is delivered on the main looper, and idle() runs the receiver before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean soundPlayed() {
        // True if any created player reached STARTED.
        return players.stream().anyMatch(p -> shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED);
    }

    @Test
    public void listedDownloadIsRemovedAndAlertPlays() {
        prefs.edit().putString("downloadlist", "[11,22,33]").apply();

        downloadCompletes(22);

        // Removing 22 from "[11,22,33]" must give exactly "[11,33]", with no spaces.
        assertEquals("[11,33]", prefs.getString("downloadlist", null));
        assertTrue(soundPlayed());
    }

    @Test
    public void unlistedOrUnsavedDownloadChangesNothingAndPlaysNothing() {
        downloadCompletes(22);
        // With no list saved, the receiver must not create one.
        assertNull(prefs.getString("downloadlist", null));

        prefs.edit().putString("downloadlist", "[11]").apply();
        downloadCompletes(22);
        assertEquals("[11]", prefs.getString("downloadlist", null));
        assertFalse(soundPlayed());
    }

    @Test
    public void alertSettingOffRemovesIdButPlaysNothing() {
        Functions.saveAlertSetting(app, false);
        prefs.edit().putString("downloadlist", "[22]").apply();

        downloadCompletes(22);

        // Removing the only id leaves "[]", not a missing value.
        assertEquals("[]", prefs.getString("downloadlist", null));
        assertFalse(soundPlayed());
    }
}
