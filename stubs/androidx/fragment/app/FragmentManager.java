// Stand-in for androidx.fragment.app.FragmentManager: the fragments of one host activity, by tag.
package androidx.fragment.app;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentManager {

    private final Activity host;
    private final Map<String, Fragment> fragments = new LinkedHashMap<>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    public Fragment findFragmentByTag(String tag) {
        return fragments.get(tag);
    }

    /** Attaches the fragment to the host activity under the tag. */
    void add(Fragment fragment, String tag) {
        fragment.host = host;
        fragment.fragmentManager = this;
        fragment.tag = tag;
        fragments.put(tag, fragment);
    }
}
