package meldatix.hdvideoapp.keepvidvideodownloader;

/**
 * One media file found in MediaStore: its id and path, and the details that DirectoryFragment
 * reads from the cursor.
 */
public class MediaObject {
    private final int id;
    private final String path;
    private final MediaType type;
    private final long creationDate;
    private long duration;
    private long size;
    private String resolution;

    public MediaObject(int id, String path, MediaType type, long creationDate) {
        this.id = id;
        this.path = path;
        this.type = type;
        this.creationDate = creationDate;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * Duration in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Size in bytes.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
