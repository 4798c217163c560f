// Stand-in for androidx.fragment.app.Fragment: a plain object with arguments, a host activity (set by the
// stand-in FragmentManager) and a view made by onCreateView. Short names the code calls: s()=getArguments,
// u()=getContext, n()=getActivity, w1(Bundle)=setArguments.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    private Bundle arguments;
    Activity host;
    FragmentManager fragmentManager;
    String tag;
    private View view;

    public Fragment() {
    }

    public void setArguments(Bundle args) { this.arguments = args; }
    public final Bundle getArguments() { return arguments; }

    public final Activity getActivity() { return host; }
    public Context getContext() { return host; }

    public final Activity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public final Context requireContext() { return requireActivity(); }
    public final boolean isAdded() { return host != null; }
    public final String getTag() { return tag; }
    public final FragmentManager getParentFragmentManager() { return fragmentManager; }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }
    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public View getView() { return view; }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Runs onCreate, onCreateView and onViewCreated once; later calls return the same view. */
    View performCreateView(ViewGroup container) {
        if (view == null) {
            onCreate(null);
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            view = onCreateView(inflater, container, null);
            if (view != null) onViewCreated(view, null);
        }
        return view;
    }

    public final Bundle s() { return getArguments(); }
    public final Context u() { return getContext(); }
    public final Activity n() { return getActivity(); }
    public void w1(Bundle args) { setArguments(args); }
}
