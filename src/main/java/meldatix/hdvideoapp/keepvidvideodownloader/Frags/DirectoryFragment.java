/*
 * Lists the device's videos from one MediaStore bucket, the folder named by
 * Constants.SUB_DIR_VIDEO, in a vertical RecyclerView. onCreateView inflates the layout and gives
 * the list a LinearLayoutManager, then calls initVideoImages. That method queries the content
 * resolver, newest DATE_TAKEN first, and passes the cursor to extractMediaList, which turns each
 * row into a MediaObject and closes the cursor. The MediaObject list and a parallel list of file
 * paths then go to a MediaContentAdapter. The query runs synchronously while the view is being
 * created.
 */
package meldatix.hdvideoapp.keepvidvideodownloader.Frags;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import meldatix.hdvideoapp.keepvidvideodownloader.Adapters.MediaContentAdapter;
import meldatix.hdvideoapp.keepvidvideodownloader.Constants;
import meldatix.hdvideoapp.keepvidvideodownloader.MediaObject;
import meldatix.hdvideoapp.keepvidvideodownloader.MediaType;
import meldatix.hdvideoapp.keepvidvideodownloader.R;

public class DirectoryFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView rcvMedia;
    LinearLayout llVideos;
    private Cursor mVideoCursor;
    private String mParam1;
    private String mParam2;
    private MediaContentAdapter mediaAdapter;
    private ArrayList<MediaObject> cursorData;


    public DirectoryFragment() {
        // Required empty public constructor
        mVideoCursor = null;
    }

    /**
     * Puts both strings in the arguments Bundle rather than in fields, so they survive the
     * fragment being recreated; onCreate reads them back into mParam1 and mParam2.
     */
    public static DirectoryFragment newInstance(String param1, String param2) {
        DirectoryFragment fragment = new DirectoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        // rcvMedia must be assigned before initVideoImages runs, because that method sets the
        // adapter on it.
        rcvMedia = view.findViewById(R.id.rcvmedia);
        rcvMedia.setLayoutManager(new LinearLayoutManager(getActivity()));
        initVideoImages(Constants.SUB_DIR_VIDEO);
        return view;
    }

    private void initVideoImages(String mediaName) {
        try {
            String[] mVideoProjection = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.LATITUDE,
                    MediaStore.Images.Media.LONGITUDE,
                    MediaStore.MediaColumns.SIZE,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.RESOLUTION

            };
            // The bucket name is joined straight into the WHERE clause inside double quotes, so a
            // name N gives the clause bucket_display_name = "N".
            String selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + ' ' + "=" + ' ' + '\"' + mediaName + '\"';
            mVideoCursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mVideoProjection, selection, null,
                    MediaStore.Video.Media.DATE_TAKEN + " " + "DESC");
            // When no video matches, the cursor is closed here and no adapter is set, so the list
            // stays empty. Any exception thrown in this block is only printed by the catch below.
            if (mVideoCursor.getCount() > 0) {
                cursorData = new ArrayList<>();
                cursorData.addAll(extractMediaList(mVideoCursor, MediaType.VIDEO));

                // The paths are added in the same order as cursorData, so index i in both lists
                // refers to the same video.
                ArrayList<String> imageUrls = new ArrayList<String>();

                for (int i = 0; i < cursorData.size(); i++) {
                    imageUrls.add(cursorData.get(i).getPath());
                }

                mediaAdapter = new MediaContentAdapter(getActivity(), cursorData,imageUrls);
                rcvMedia.setAdapter(mediaAdapter);
            } else {
                mVideoCursor.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reads _ID and the file path by position (columns 0 and 1), so it depends on the projection
     * order used in initVideoImages. Duration, size and resolution are looked up by column name.
     * The cursor is closed only when it is non-null and has at least one row; otherwise an empty
     * list is returned.
     */
    public List<MediaObject> extractMediaList(Cursor data, MediaType mediaType) {
        List<MediaObject> listOfAllImages = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                String path = data.getString(1);
                // File.lastModified gives milliseconds since the epoch, or 0 when the file does
                // not exist.
                long creationDate = getCreationDate(path);
                MediaObject mediaObject = new MediaObject(data.getInt(0), path, mediaType, creationDate);
                mediaObject.setDuration(data.getLong(data.getColumnIndex(MediaStore.Video.Media.DURATION)));
                // FileColumns.SIZE and MediaColumns.SIZE name the same "_size" column, so this
                // finds the SIZE entry in the projection.
                mediaObject.setSize(data.getLong(data.getColumnIndex(MediaStore.Files.FileColumns.SIZE)));
                mediaObject.setResolution(data.getString(data.getColumnIndex(MediaStore.Video.Media.RESOLUTION)));

                listOfAllImages.add(mediaObject);
            } while (data.moveToNext());
            data.close();
        }
        return listOfAllImages;
    }

    private long getCreationDate(String filePath) {
        File file = new File(filePath);
        return file.lastModified();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The switch has no cases, so clicks routed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
