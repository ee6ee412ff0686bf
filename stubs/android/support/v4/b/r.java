// The support FragmentManager under its short name: holds support-v4's FragmentManager.
package android.support.v4.b;

import android.support.v4.app.FragmentManager;

public class r {
    final FragmentManager fragmentManager;

    public r(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
