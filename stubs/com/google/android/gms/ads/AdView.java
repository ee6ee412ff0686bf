// Stand-in for the ad service's banner view: a plain view that serves no ads and only keeps the
// state its screen last put it in.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public String state = "new";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        state = "loaded";
    }

    /** Resumes. */
    public void a() {
        state = "resumed";
    }

    /** Pauses. */
    public void b() {
        state = "paused";
    }

    /** Destroys. */
    public void c() {
        state = "destroyed";
    }
}
