package meldatix.hdvideoapp.keepvidvideodownloader.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

import java.nio.file.Files;
import java.nio.file.Paths;

import meldatix.hdvideoapp.keepvidvideodownloader.MainActivity;
import meldatix.hdvideoapp.keepvidvideodownloader.R;

/**
 * Starts the app as a user opens it, under Robolectric (the app's host), and prints the rows that
 * its screen shows. Not a test: the plain test run does not pick it up. Run it with
 * mvn -q test -Dtest=StartApp -Dmedia=FILE, where FILE lists one video a line as
 * path,folder,date taken (ms),duration (ms),size (bytes),resolution; without -Dmedia it reads
 * stubs/sample-media.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.register();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("media", "stubs/sample-media.txt")))) {
            String[] f = line.split(",");
            if (f.length < 6) {
                continue;
            }
            MediaStoreProvider.addVideo(RuntimeEnvironment.getApplication(), f[0].trim(), f[1].trim(),
                    Long.parseLong(f[2].trim()), Long.parseLong(f[3].trim()), Long.parseLong(f[4].trim()), f[5].trim());
        }
        Bitmap thumbnail = Bitmap.createBitmap(96, 64, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.BLUE);
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.rcvmedia);
        // Thumbnails load off the main thread and are set on it: run its queue until all are set.
        for (int wait = 0; wait < 200 && !thumbnailsSet(list); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Rows on the Directory screen: " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            System.out.println((i + 1) + ". " + ((TextView) row.findViewById(R.id.tvname)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tvdetails)).getText()
                    + " | thumbnail " + (thumbnailSet(row) ? "shown" : "not shown"));
        }
    }

    private static boolean thumbnailsSet(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!thumbnailSet((ViewGroup) list.getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean thumbnailSet(ViewGroup row) {
        Drawable thumbnail = ((ImageView) row.findViewById(R.id.ivthumb)).getDrawable();
        return thumbnail instanceof BitmapDrawable && ((BitmapDrawable) thumbnail).getBitmap() != null;
    }
}
