/*
 * Loads video thumbnails from the media store into image views off the main thread and keeps the
 * bitmaps in a memory cache. loadVideo tags the view with its target path, then either posts a
 * cached bitmap or shows a grey placeholder and queues a task on a six-thread pool. That task
 * reads the thumbnail, caches it and posts the result. Every view update runs through a
 * main-looper handler and is applied only if the view's tag still holds the same path.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import androidx.collection.LruCache;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DefaultAlbumLoader {
    private static final String TAG = DefaultAlbumLoader.class.getSimpleName();

    /**
     * Shared by every loader instance and shown while a thumbnail is being fetched.
     */
    private static Drawable sPlaceHolderDrawable =
            new ColorDrawable(Color.parseColor("#FF2B2B2B"));

    /**
     * Created lazily by getHandler and shared by all instances and tasks, so results are delivered
     * on the main thread.
     */
    private static Handler instanceHandler = null;

    private LruCache<String, Bitmap> mLruCache = null;
    private ExecutorService mExecutorService = null;

    public DefaultAlbumLoader() {
        // Up to six thumbnail reads run at once; further tasks wait in the pool's queue.
        mExecutorService = Executors.newFixedThreadPool(6);
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // sizeOf returns the bitmap's pixel bytes, so the cache budget is an eighth of the
        // runtime's max heap size, measured in bytes.
        mLruCache = new LruCache<String, Bitmap>(maxMemory / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public void loadVideo(ImageView iv, String targetPath,
                          int id, int columnWidth, int columnHeight) {
        // The tag is set before any lookup, so an earlier, slower request for this view finds a
        // different path and leaves the view alone.
        iv.setTag(R.id.album_image_load_tag, targetPath);
        // Lookups key on the media-store id and the requested size, not the path; the path only
        // guards against stale updates.
        Bitmap bmp = getImageFromCache(String.valueOf(id), columnWidth, columnHeight);
        if (bmp == null) {
            iv.setImageDrawable(sPlaceHolderDrawable);
            LoadAlbumVideoTask task = new LoadAlbumVideoTask(this, iv, targetPath, id, columnWidth, columnHeight);
            mExecutorService.execute(task);
        } else {
            BitmapHolder b = new BitmapHolder();
            b.mImageView = iv;
            b.mTargetPath = targetPath;
            b.mBitmap = bmp;
            // Even a cache hit goes through the handler, so it is applied on the main thread and
            // passes the same tag check as loaded images.
            getHandler().post(b);
        }
    }

    private static Bitmap readVideoFromId(Context context, int videoId) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder to keep every second pixel, so each side comes out about half size and
        // uses less memory.
        options.inSampleSize = 2;
        return MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
                videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
    }

    private static class LoadAlbumVideoTask implements Runnable {
        private DefaultAlbumLoader mLoader = null;
        private ImageView mImageView = null;
        private String mTargetPath;
        private int mVideoId = 0;
        private int mViewWidth;
        private int mViewHeight;

        LoadAlbumVideoTask(DefaultAlbumLoader loader, ImageView imageView, String targetPath, int videoId, int width, int height) {
            mLoader = loader;
            mTargetPath = targetPath;
            mVideoId = videoId;
            this.mImageView = imageView;
            mViewWidth = width;
            mViewHeight = height;
        }

        @Override
        public void run() {
            Bitmap bmp = null;
            try {
                // A failed read leaves bmp null, and the null is still posted, so the placeholder
                // is replaced by no image.
                bmp = readVideoFromId(mImageView.getContext(), mVideoId);
            } catch (Exception e) {
                Log.w(TAG, "Load thumbnail error, the path of file: ", e);
            }
            postResult(mVideoId, bmp);
        }

        private void postResult(int videoId, Bitmap bitmap) {
            // Null results are not cached, so a later call for the same id tries the read again.
            mLoader.addImageToCache(String.valueOf(videoId), mViewWidth, mViewHeight, bitmap);
            BitmapHolder holder = new BitmapHolder();
            holder.mBitmap = bitmap;
            holder.mImageView = mImageView;
            holder.mTargetPath = mTargetPath;
            getHandler().post(holder);

        }

    }

    private static class BitmapHolder implements Runnable {
        String mTargetPath;
        ImageView mImageView;
        Bitmap mBitmap;

        @Override
        public void run() {
            // A view that was asked for another path since keeps that request's image.
            if (Objects.equals(mTargetPath, mImageView.getTag(R.id.album_image_load_tag))) {
                mImageView.setImageBitmap(mBitmap);
            }
        }
    }

    /**
     * The key joins id, width and height with no separator, e.g. id "12", width 100 and height
     * 50 give "1210050".
     */
    private Bitmap getImageFromCache(String videoId, int width, int height) {
        synchronized (mLruCache) {
            return mLruCache.get(videoId + width + height);
        }
    }

    private void addImageToCache(String videoId, int width, int height, Bitmap bitmap) {
        // An existing entry is kept rather than replaced when two tasks load the same key.
        if (getImageFromCache(videoId, width, height) == null && bitmap != null) {
            synchronized (mLruCache) {
                mLruCache.put(videoId + width + height, bitmap);
            }
        }
    }

    private static Handler getHandler() {
        // Double-checked: the unlocked test skips locking once the handler exists, and the second
        // test inside the lock stops two threads from each creating one.
        if (instanceHandler == null) {
            synchronized (DefaultAlbumLoader.class) {
                if (instanceHandler == null) {
                    instanceHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instanceHandler;
    }

}
