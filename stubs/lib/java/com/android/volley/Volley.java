// Stand-in for VolleyPlus (com.android.volley), written for this project: only what the app calls.
package com.android.volley;

import android.content.Context;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(new Cache());
    }
}
