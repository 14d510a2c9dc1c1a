/*
 * Checks ResizeSurfaceView.adjustSize with arguments read, from the cases, as screen width, screen
 * height, video width and video height. A resize sets the layout size to fit the video's aspect
 * ratio and makes the view VISIBLE. A zero video width leaves the view untouched.
 */
package meldatix.hdvideoapp.keepvidvideodownloader.VideoPlayer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ResizeSurfaceViewTest {

    /**
     * Starts at 1x1 and GONE, so every change to size or visibility shows in the asserts.
     */
    private static ResizeSurfaceView hiddenView() {
        ResizeSurfaceView view = new ResizeSurfaceView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        view.setVisibility(View.GONE);
        return view;
    }

    private static void assertLayout(ResizeSurfaceView view, int width, int height, int visibility) {
        assertEquals(width, view.getLayoutParams().width);
        assertEquals(height, view.getLayoutParams().height);
        assertEquals(visibility, view.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-mdpi")
    public void wideVideoOnPortraitScreenTakesTheWidthAtItsAspectRatio() {
        ResizeSurfaceView view = hiddenView();

        view.adjustSize(360, 640, 1280, 720);

        // The view takes the full width of 360, and the height is 360*720/1280 = 202.5, truncated
        // to 202.
        assertLayout(view, 360, 202, View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void wideVideoOnLandscapeScreen() {
        ResizeSurfaceView view = hiddenView();

        view.adjustSize(640, 360, 1280, 720);

        assertLayout(view, 640, 360, View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    public void videoNarrowerThanALandscapeScreenTakesTheFullHeight() {
        ResizeSurfaceView view = hiddenView();

        view.adjustSize(640, 360, 800, 600);

        // Taking the full height of 360 gives a width of 360*800/600 = 480, which fits within 640.
        assertLayout(view, 480, 360, View.VISIBLE);
    }

    @Test
    public void zeroAspectLeavesTheViewAsItWas() {
        ResizeSurfaceView view = hiddenView();

        view.adjustSize(360, 640, 0, 720);

        // A zero video width gives no usable aspect ratio, so the size stays 1x1 and the view
        // stays GONE.
        assertLayout(view, 1, 1, View.GONE);
    }
}
