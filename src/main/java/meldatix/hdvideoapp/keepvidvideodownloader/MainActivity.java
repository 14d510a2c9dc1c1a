/*
 * Launcher activity that puts a DirectoryFragment into the window's content root under
 * Constants.DIRECTORYFRAGTAG, the tag the tests use to find it.
 */
package meldatix.hdvideoapp.keepvidvideodownloader;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import meldatix.hdvideoapp.keepvidvideodownloader.Frags.DirectoryFragment;

/**
 * The launcher: shows the directory of downloaded videos.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on a fresh start; after recreation the FragmentManager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new DirectoryFragment(), Constants.DIRECTORYFRAGTAG)
                    .commit();
        }
    }
}
