/*
 * Binds a list of MediaObject entries into RecyclerView rows inflated from item_media. Each row
 * shows three things: a thumbnail requested from one shared DefaultAlbumLoader with the matching
 * imageUrls entry and the media id, the file name cut from the path, and one details line of
 * duration, short file size and resolution. getItemCount follows mediaList alone, so imageUrls
 * must hold at least as many entries, in the same order, or binding throws
 * IndexOutOfBoundsException.
 */
package meldatix.hdvideoapp.keepvidvideodownloader.Adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import meldatix.hdvideoapp.keepvidvideodownloader.DefaultAlbumLoader;
import meldatix.hdvideoapp.keepvidvideodownloader.MediaObject;
import meldatix.hdvideoapp.keepvidvideodownloader.R;

/**
 * Shows one row a video: its thumbnail, file name, and duration, size and resolution.
 */
public class MediaContentAdapter extends RecyclerView.Adapter<MediaContentAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Both lists are held by reference as the caller passed them, so later changes to them show up
     * on the next bind.
     */
    private final ArrayList<MediaObject> mediaList;
    // Parallel to mediaList: the path of each item, in the same order.
    private final ArrayList<String> imageUrls;
    // One loader for all rows, so that its cache serves a row that is bound again.
    private final DefaultAlbumLoader albumLoader = new DefaultAlbumLoader();

    public MediaContentAdapter(Context context, ArrayList<MediaObject> mediaList, ArrayList<String> imageUrls) {
        mContext = context;
        this.mediaList = mediaList;
        this.imageUrls = imageUrls;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; with true, inflate
        // would add the row to parent and return parent instead of the row.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaObject media = mediaList.get(position);
        // The thumbnail is sized from the layout params, which hold pixels only when item_media
        // gives exact sizes; MATCH_PARENT or WRAP_CONTENT arrive as -1 or -2.
        ViewGroup.LayoutParams size = holder.ivThumb.getLayoutParams();
        albumLoader.loadVideo(holder.ivThumb, imageUrls.get(position), media.getId(), size.width, size.height);
        // Only the last path segment is shown, e.g. "/sdcard/FacebookVideos/new.mp4" becomes
        // "new.mp4".
        holder.tvName.setText(new File(media.getPath()).getName());
        // The duration is in milliseconds and formatElapsedTime takes seconds: 65000 becomes 65
        // and then "01:05", and 3_725_000 becomes 3725 and then "1:02:05". Two spaces separate the
        // three parts.
        holder.tvDetails.setText(DateUtils.formatElapsedTime(media.getDuration() / 1000) + "  "
                + Formatter.formatShortFileSize(mContext, media.getSize()) + "  " + media.getResolution());
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    /**
     * Looks up the three child views once per inflated row so that each rebind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvName;
        TextView tvDetails;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivthumb);
            tvName = itemView.findViewById(R.id.tvname);
            tvDetails = itemView.findViewById(R.id.tvdetails);
        }
    }
}
