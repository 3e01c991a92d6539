// Stand-in for Fabric (io.fabric.sdk.android), written for this project.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * The kits need no start-up here: each works on its own once created.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
