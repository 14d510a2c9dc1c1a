/*
 * Enumerates three kinds of media: video, photo and audio.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

public enum MediaType {
    VIDEO,
    PHOTO,
    AUDIO
}
