/*
 * Holds shared string constants: tags naming five fragments and the names of two directories. The
 * fields are static but not final, so any code can reassign them.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

public class Constants {
    public static String HOMEFRAGTAG = "HomeFragment";
    public static String DASHBOARDFRAGTAG = "DashboardFragment";
    public static String DOWNLOADFRAGTAG = "DownloadFragment";
    public static String DIRECTORYFRAGTAG = "DirectoryFragment";
    public static String ABOUTFRAGTAG = "AboutFragment";
    public static String ROOT_DIRECTORY = "FBVideosDownloaded";
    public static String SUB_DIR_VIDEO = "FacebookVideos";
}
