// Stand-in for androidx.fragment's Fragment (not served here): lifecycle callbacks driven by FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    Bundle arguments;
    FragmentActivity activity;
    FragmentManager manager;
    FragmentManager children;
    View view;
    int containerId;
    String tag;
    boolean added, hidden, hasMenu;

    public Fragment() { }

    public void setArguments(Bundle args) { arguments = args; }
    public final Bundle getArguments() { return arguments; }

    public final FragmentActivity getActivity() { return activity; }
    public final FragmentActivity requireActivity() {
        if (activity == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return activity;
    }
    public Context getContext() { return activity; }
    public final Context requireContext() { return requireActivity(); }
    public final Resources getResources() { return requireContext().getResources(); }
    public final String getString(int resId) { return getResources().getString(resId); }

    public final FragmentManager getFragmentManager() { return manager; }
    public final FragmentManager getChildFragmentManager() {
        if (children == null) {
            children = new FragmentManager(activity, this);
            children.dispatch(state);
        }
        return children;
    }
    public View getView() { return view; }
    public final LayoutInflater getLayoutInflater() { return requireActivity().getLayoutInflater(); }

    public final boolean isAdded() { return activity != null && added; }

    /**
     * Empty; AndroidX keeps a retained fragment's instance across configuration changes.
     */
    public void setRetainInstance(boolean retain) { }
    public void setHasOptionsMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (isAdded() && !hidden) activity.invalidateOptionsMenu();
    }

    public void startActivity(Intent intent) { requireActivity().startActivity(intent); }
    public void startActivity(Intent intent, Bundle options) { requireActivity().startActivity(intent, options); }
    public void startActivityForResult(Intent intent, int requestCode) { requireActivity().startActivityFromFragment(this, intent, requestCode); }

    public void onAttach(Context context) { }
    public void onCreate(Bundle savedInstanceState) { }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { return null; }
    public void onViewCreated(View view, Bundle savedInstanceState) { }
    public void onActivityCreated(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onDestroyView() { }
    public void onDestroy() { }
    public void onDetach() { }
    public void onHiddenChanged(boolean hidden) { }
    /**
     * Never called here, since FragmentManager saves only class, tag, container, arguments and
     * hidden; AndroidX calls it when saving state.
     */
    public void onSaveInstanceState(Bundle outState) { }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { }
    public boolean onOptionsItemSelected(MenuItem item) { return false; }
}
