/*
 * Checks the preference helpers in Functions on a fresh app. Each setting reads its default until
 * something is saved, then reads back what was saved.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FunctionsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadOnOnOffUntilSavedThenWhatWasSaved() {
        // The defaults are notification on, alert on and web cache off.
        assertTrue(Functions.getNotificationSetting(context));
        assertTrue(Functions.getAlertSetting(context));
        assertFalse(Functions.getWebCacheSetting(context));

        Functions.saveNotificationSetting(context, false);
        Functions.saveAlertSetting(context, false);
        Functions.saveWebCacheSetting(context, true);

        assertFalse(Functions.getNotificationSetting(context));
        assertFalse(Functions.getAlertSetting(context));
        assertTrue(Functions.getWebCacheSetting(context));
    }

    @Test
    public void webHistoryIsNullUntilSavedAndSavesAppend() {
        // Before the first save, getWebHistory returns null rather than an empty list.
        assertNull(Functions.getWebHistory(context));

        Functions.saveWebhHistory(context, new ArrayList<>(Arrays.asList("https://a.example")));
        // A save appends to the history instead of replacing it: one entry and then two give
        // three, in order.
        Functions.saveWebhHistory(context, new ArrayList<>(Arrays.asList("https://b.example", "https://c.example")));

        assertEquals(List.of("https://a.example", "https://b.example", "https://c.example"),
                Functions.getWebHistory(context));
    }

    @Test
    public void firstAttemptIsTrueUntilSetOtherwise() {
        // The first attempt reads true until it is set otherwise.
        assertTrue(Functions.isFirstAttempt(context));

        Functions.setFirstAttempt(context, false);

        assertFalse(Functions.isFirstAttempt(context));
    }

    @Test
    public void userDirectoryPathIsEmptyUntilSaved() {
        // The default directory path is an empty string, not null.
        assertEquals("", Functions.getUserDirectoryPath(context));

        Functions.saveUserDirectoryPath(context, "/sdcard/FacebookVideos");

        assertEquals("/sdcard/FacebookVideos", Functions.getUserDirectoryPath(context));
    }
}
