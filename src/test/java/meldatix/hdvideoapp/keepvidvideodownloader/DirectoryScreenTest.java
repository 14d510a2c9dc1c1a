/*
 * Starts MainActivity against MediaStoreProvider and checks the RecyclerView rows. Only videos in
 * the FacebookVideos bucket are listed, newest date taken first, each with its name and details
 * line. Each test inserts its videos before it starts the app.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import meldatix.hdvideoapp.keepvidvideodownloader.Frags.DirectoryFragment;
import meldatix.hdvideoapp.keepvidvideodownloader.stubs.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DirectoryScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void registerMediaStore() {
        // Registered before each test under the "media" authority, so the app's MediaStore queries
        // reach the in-memory table.
        MediaStoreProvider.register();
    }

    private RecyclerView startApp() {
        // setup() runs create, start and resume, so the committed fragment has a view and the list
        // has been laid out.
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(Constants.DIRECTORYFRAGTAG);
        assertTrue(fragment instanceof DirectoryFragment);
        RecyclerView list = fragment.getView().findViewById(R.id.rcvmedia);
        // isShown is true only when the list and all its ancestors are visible.
        assertTrue(list.isShown());
        return list;
    }

    private static void assertRow(View row, String name, String details) {
        assertEquals(name, ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        assertEquals(details, ((TextView) row.findViewById(R.id.tvdetails)).getText().toString());
    }

    @Test
    public void startShowsDirectoryScreenWithNoRowsForAnEmptyFolder() {
        MediaStoreProvider.addVideo(context, "/sdcard/Camera/beach.mp4", "Camera", 3000, 5000, 1000, "640x360");

        // The only video is in Camera, so the Facebook folder is empty and no row is shown.
        assertEquals(0, startApp().getChildCount());
    }

    @Test
    public void listsOnlyFacebookVideosNewestFirstWithTheirDetails() {
        MediaStoreProvider.addVideo(context, "/sdcard/FacebookVideos/old.mp4", "FacebookVideos", 1000, 65000, 2_500_000, "640x360");
        MediaStoreProvider.addVideo(context, "/sdcard/Camera/beach.mp4", "Camera", 3000, 5000, 1000, "640x360");
        MediaStoreProvider.addVideo(context, "/sdcard/FacebookVideos/new.mp4", "FacebookVideos", 2000, 3_725_000, 150_000_000, "1920x1080");

        RecyclerView list = startApp();

        // getChildCount counts only the rows attached on screen, which here equals the item count
        // because both rows fit.
        assertEquals(2, list.getChildCount());
        // new.mp4 comes first because its date taken, 2000, is larger than 1000. Its details are
        // 3_725_000 ms giving "1:02:05" and 150_000_000 bytes giving "150 MB"; for old.mp4,
        // 2_500_000 bytes give "2.5 MB".
        assertRow(list.getChildAt(0), "new.mp4", "1:02:05  150 MB  1920x1080");
        assertRow(list.getChildAt(1), "old.mp4", "01:05  2.5 MB  640x360");
    }
}
