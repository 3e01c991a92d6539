package com.ixnonix.soutalkhaleej.view.activities.imageAlbum;

import android.os.Bundle;
import android.view.View;

/**
 * Interface that handles how to switch between the two fragments (grid and pages) since the
 * fragment shared one transition with different images and different sizes
 */

public interface IImageAlbumActivity {

    /**
     * This method is responsible for switching between the two fragments (grid and pager)
     * @param bundle the new arguments
     * @param imgImage the transition view
     */
    void switchFragment(Bundle bundle, View imgImage);

}
