// Stand-in for androidx.appcompat.app.AppCompatActivity: a framework Activity whose "support" action bar
// and fragment manager are the framework action bar and the stand-in FragmentManager.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    private FragmentManager supportFragmentManager;

    public AppCompatActivity() {
    }

    /** Makes the toolbar the window's action bar; a theme that already supplies one keeps its own. */
    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException decorActionBar) {
            // The window decor already has an action bar (theme without NoActionBar): it stays in use.
        }
    }

    public void k0(Toolbar toolbar) { setSupportActionBar(toolbar); }

    public ActionBar getSupportActionBar() {
        return getActionBar();
    }

    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(this);
        }
        return supportFragmentManager;
    }

    public FragmentManager T() { return getSupportFragmentManager(); }
}
