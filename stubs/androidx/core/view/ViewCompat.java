// Stand-in for androidx.core.view.ViewCompat: the constant the code reads, taken from the framework View.
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static final int MEASURED_STATE_MASK = View.MEASURED_STATE_MASK;

    private ViewCompat() {
    }
}
