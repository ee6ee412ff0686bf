// Stand-in for the support library's activity base with a toolbar action bar (that library is not
// served here): support-v4's FragmentActivity with the framework's own action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;

public class c extends FragmentActivity {

    /** Makes the toolbar this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a f() {
        // Never null, even when getActionBar() is null, unlike the support library.
        return new a(getActionBar());
    }

    public r e() {
        return new r(getSupportFragmentManager());
    }
}
