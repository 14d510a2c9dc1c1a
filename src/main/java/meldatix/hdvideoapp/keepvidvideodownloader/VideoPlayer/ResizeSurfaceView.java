/*
 * Resizes a SurfaceView so that a video with the proportions aspectX:aspectY fits its space.
 * Portrait or landscape is decided by comparing the display's pixel width and height. In portrait
 * the video is fitted inside the width and height passed in by the caller. In landscape it is
 * sized against the whole display. The new layout params are applied, the surface buffer is fixed
 * at aspectX by aspectY pixels, and the view is made visible.
 */
package meldatix.hdvideoapp.keepvidvideodownloader.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class ResizeSurfaceView extends SurfaceView {

    private static final int MARGIN_DP = 0;


    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    /**
     * Does nothing unless both aspect values are positive. On a square display neither orientation
     * branch runs, so the existing layout params are applied again unchanged.
     */
    public void adjustSize(int width_current, int height_current, int aspectX, int aspectY) {
        if (aspectX > 0 && aspectY > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int width_parent = displayMetrics.widthPixels;
            int height_parent = displayMetrics.heightPixels;
            // MARGIN_DP is 0, so margin_px is always 0 and the landscape heights equal the display
            // height.
            int margin_px = (int) (MARGIN_DP
                    * getContext().getResources().getDisplayMetrics().density);
            float aspect_video;
            // aspect_video setting
            if (width_parent < height_parent) {
                aspect_video = aspectX / (float) aspectY;
            } else {
                aspect_video = aspectY / (float) aspectX;
            }
            if (width_parent < height_parent) {
                if (aspectX > aspectY) {
                    // With width_current 1080, height_current 1920 and aspect 1.778, the video
                    // height would be 1080/1.778, about 607. That is not more than 1920, so the
                    // else branch gives 1080x607.
                    if (width_current / aspect_video > height_current) {
                        layoutParams.height = height_current;
                        layoutParams.width = (int) (height_current * aspect_video);
                    } else {
                        layoutParams.height = (int) (width_current / aspect_video);
                        layoutParams.width = width_current;
                    }
                } else if (aspectX <= aspectY) {
                    // With a 1080x1920 video, aspect 0.5625 and bounds of 1080x1920, 1920*0.5625 =
                    // 1080 is not more than 1080, so the else branch gives 1080x1920.
                    if (height_current * aspect_video > width_current) {
                        layoutParams.height = (int) (width_current / aspect_video);
                        layoutParams.width = width_current;
                    } else {
                        layoutParams.height = height_current;
                        layoutParams.width = (int) (height_current * aspect_video);
                    }
                }
            } else if (width_parent > height_parent) {
                if (aspectX > aspectY) {
                    // On a 2340x1080 display with a 1920x1080 video (aspect 0.5625), 2340*0.5625 =
                    // 1316 exceeds 1080. The height is therefore capped at 1080 and the width
                    // becomes 1080/0.5625 = 1920.
                    if (width_parent * aspect_video > height_parent) {
                        layoutParams.height = height_parent - margin_px;
                        layoutParams.width = (int) (layoutParams.height / aspect_video);
                    } else {
                        layoutParams.height = (int) (width_parent * aspect_video);
                        layoutParams.width = width_parent;
                    }
                } else if (aspectX < aspectY) {
                    // A tall video has an aspect above 1 here, so the view takes the full height
                    // and a narrower width. For a 1080x1920 video on a display 1080 tall, the
                    // width is 1080/1.778, about 607.
                    layoutParams.width = (int) ((height_parent - margin_px) / aspect_video);
                    layoutParams.height = height_parent - margin_px;
                } else {
                    // A square video takes the full display height, with an equal width.
                    layoutParams.height = height_parent - margin_px;
                    layoutParams.width = layoutParams.height;
                }
            }
            setLayoutParams(layoutParams);
            // The buffer is set to exactly aspectX by aspectY pixels, independent of the view size
            // computed above.
            getHolder().setFixedSize(aspectX, aspectY);
            setVisibility(View.VISIBLE);
        }
    }
}
