// The support FragmentPagerAdapter under its short name: hands on to support-v4's.
package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class w extends FragmentPagerAdapter {

    public w(r fm) {
        super(fm.fragmentManager);
    }

    /** The page at a position, as getItem. */
    public abstract m a(int position);

    /** The page count, as getCount. */
    public abstract int b();

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }

    @Override
    public int getCount() {
        return b();
    }
}
