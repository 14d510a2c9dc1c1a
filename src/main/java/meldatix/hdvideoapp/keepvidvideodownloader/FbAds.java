/*
 * Declares an empty class with no fields or methods.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

public class FbAds {
}
