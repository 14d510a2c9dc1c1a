package meldatix.hdvideoapp.keepvidvideodownloader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "meldatix.hdvideoapp.keepvidvideodownloader";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "tubevd.1.1.19vT";
  public static final int VERSION_CODE = 19;
}
