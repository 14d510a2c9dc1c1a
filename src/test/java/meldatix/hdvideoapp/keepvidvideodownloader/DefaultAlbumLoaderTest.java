/*
 * Checks DefaultAlbumLoader.loadVideo under Robolectric. A first request shows a ColorDrawable
 * placeholder at once, and the thumbnail appears only when the main looper runs what the
 * background load posted. A repeat request is served from the cache, a view asked for a second
 * video ends on that latest video's thumbnail, and a failed load leaves an empty BitmapDrawable
 * that is not cached. ShadowMediaStore.setStubBitmapForThumbnails decides which bitmap a fresh
 * load returns.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowPausedMessageQueue;

@RunWith(RobolectricTestRunner.class)
public class DefaultAlbumLoaderTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with its own empty
     * loader cache.
     */
    private final DefaultAlbumLoader loader = new DefaultAlbumLoader();

    private static ImageView newView() {
        return new ImageView(RuntimeEnvironment.getApplication());
    }

    /** Waits until the background load has posted its result to the main thread. */
    private static void awaitPostToMainThread() throws InterruptedException {
        // Stops as soon as the main queue holds a message, or after 500 tries of 10 ms, about 5 s.
        // It does not run the queue, so the test can still check the view before idle().
        for (int wait = 0; wait < 500 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void showsPlaceholderThenThumbnailOnMainThreadAndServesRepeatFromCache() throws Exception {
        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
        ImageView view = newView();

        loader.loadVideo(view, "/sdcard/FacebookVideos/a.mp4", 7, 96, 64);
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        awaitPostToMainThread();
        // The result has been posted but not yet run, so the placeholder must still be there; the
        // bitmap is only set on the main thread.
        assertTrue(view.getDrawable() instanceof ColorDrawable);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(thumbnail, ((BitmapDrawable) view.getDrawable()).getBitmap());

        ImageView again = newView();
        loader.loadVideo(again, "/sdcard/FacebookVideos/a.mp4", 7, 96, 64);
        // A cache hit sets no placeholder and still delivers the bitmap through a main-thread
        // post, so the drawable stays null until idle().
        assertNull(again.getDrawable());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(thumbnail, ((BitmapDrawable) again.getDrawable()).getBitmap());
    }

    @Test
    public void viewAskedForAnotherVideoKeepsThatVideosThumbnail() throws Exception {
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ShadowMediaStore.setStubBitmapForThumbnails(second);
        // Puts b's bitmap in the cache under id 8, then switches the stub so that any fresh load
        // returns a different 4x4 bitmap.
        loader.loadVideo(newView(), "/sdcard/FacebookVideos/b.mp4", 8, 96, 64);
        awaitPostToMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageView view = newView();

        loader.loadVideo(view, "/sdcard/FacebookVideos/a.mp4", 7, 96, 64);
        // a is not cached and loads in the background, giving the 4x4 bitmap; b is a cache hit.
        // Both results target the same view.
        loader.loadVideo(view, "/sdcard/FacebookVideos/b.mp4", 8, 96, 64);
        // Waits until the first request's thumbnail is posted too, behind the second's.
        ShadowPausedMessageQueue mainQueue = Shadow.extract(Looper.getMainLooper().getQueue());
        for (int wait = 0; wait < 500 && mainQueue.internalGetSize() < 2; wait++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // a's 4x4 result runs after b's but must not replace it: the view keeps the bitmap of its
        // latest request.
        assertSame(second, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void failedThumbnailClearsPlaceholderAndIsNotCached() throws Exception {
        ImageView view = newView();

        loader.loadVideo(view, "/sdcard/FacebookVideos/a.mp4", 7, 96, 64);
        awaitPostToMainThread();
        shadowOf(Looper.getMainLooper()).idle();
        // A failed load replaces the placeholder with a BitmapDrawable whose bitmap is null.
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());

        loader.loadVideo(view, "/sdcard/FacebookVideos/a.mp4", 7, 96, 64);
        // The placeholder shows again, where a cache hit would leave the drawable null as in the
        // first test, so the failure was not cached and a new load started.
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }
}
