// Stand-in for androidx.fragment's FragmentManager (not served here): runs transactions into container views and moves fragments through their lifecycle.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps no back stack and runs no animations or transitions, unlike AndroidX's FragmentManager.
 */
public class FragmentManager {
    final FragmentActivity activity;
    final Fragment parent;
    int state = Fragment.INITIALIZING;
    final ArrayList<Fragment> added = new ArrayList<>();
    final ArrayList<BackStackRecord> pending = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());

    FragmentManager(FragmentActivity activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    FragmentActivity host() { return parent != null ? parent.activity : activity; }

    public FragmentTransaction beginTransaction() { return new BackStackRecord(this); }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = added.size() - 1; i >= 0; i--) if (tag.equals(added.get(i).tag)) return added.get(i);
        return null;
    }

    void enqueue(BackStackRecord record) {
        pending.add(record);
        handler.post(this::executePendingTransactions);
    }

    public boolean executePendingTransactions() {
        boolean any = false;
        while (!pending.isEmpty()) {
            pending.remove(0).run();
            any = true;
        }
        return any;
    }

    void add(Fragment f, int containerId, String tag) {
        if (tag != null) f.tag = tag;
        if (containerId != 0) f.containerId = containerId;
        if (!added.contains(f)) added.add(f);
        f.manager = this;
        f.added = true;
        moveTo(f, state);
    }

    void remove(Fragment f) {
        added.remove(f);
        moveTo(f, Fragment.INITIALIZING);
        f.added = false;
    }

    // An activity that is recreated gets back the fragments it had added: class, tag, container, arguments, hidden.
    ArrayList<Bundle> save() {
        // No fragment or view state is saved, unlike AndroidX, which also keeps each fragment's
        // onSaveInstanceState bundle and its view hierarchy state.
        ArrayList<Bundle> out = new ArrayList<>();
        for (Fragment f : added) {
            Bundle b = new Bundle();
            b.putString("class", f.getClass().getName());
            b.putString("tag", f.tag);
            b.putInt("container", f.containerId);
            b.putBundle("arguments", f.arguments);
            b.putBoolean("hidden", f.hidden);
            out.add(b);
        }
        return out;
    }

    void restore(ArrayList<Bundle> saved) {
        for (Bundle b : saved == null ? new ArrayList<Bundle>() : saved) {
            try {
                Fragment f = (Fragment) Class.forName(b.getString("class")).getDeclaredConstructor().newInstance();
                f.arguments = b.getBundle("arguments");
                f.hidden = b.getBoolean("hidden");
                add(f, b.getInt("container"), b.getString("tag"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + b.getString("class"), e);
            }
        }
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) return;
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
    }

    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(added)) moveTo(f, newState);
    }

    void moveTo(Fragment f, int target) {
        FragmentActivity host = host();
        if (host == null) return;
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.activity = host;
                    f.onAttach(host);
                    // This call, and onViewCreated and onActivityCreated below, always get null
                    // saved state; AndroidX passes the restored bundle.
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f, host);
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    if (f instanceof DialogFragment) ((DialogFragment) f).showDialog();
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    break;
            }
            f.state++;
            if (f.children != null) f.children.dispatch(f.state);
        }
        while (f.state > target) {
            if (f.children != null) f.children.dispatch(f.state - 1);
            switch (f.state) {
                case Fragment.RESUMED: f.onPause(); break;
                case Fragment.STARTED: f.onStop(); break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f instanceof DialogFragment) ((DialogFragment) f).closeDialog();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) ((ViewGroup) f.view.getParent()).removeView(f.view);
                    f.view = null;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.onDetach();
                    f.activity = null;
                    break;
            }
            f.state--;
        }
    }

    private void createView(Fragment f, FragmentActivity host) {
        LayoutInflater inflater = host.getLayoutInflater();
        ViewGroup container = null;
        if (f.containerId != 0) {
            View root = parent != null ? parent.view : host.getWindow().getDecorView();
            View c = root == null ? null : root.findViewById(f.containerId);
            if (!(c instanceof ViewGroup)) throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId) + " for fragment " + f);
            container = (ViewGroup) c;
        }
        if (f instanceof DialogFragment) inflater = ((DialogFragment) f).createDialog(inflater);
        View v = f.onCreateView(inflater, container, null);
        f.view = v;
        if (v != null) {
            if (container != null && v.getParent() == null) container.addView(v);
            if (f instanceof DialogFragment) ((DialogFragment) f).setDialogView(v);
            if (f.hidden) v.setVisibility(View.GONE);
            f.onViewCreated(v, null);
        }
        f.onActivityCreated(null);
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hidden || f.state < Fragment.CREATED) continue;
            if (f.hasMenu) { f.onCreateOptionsMenu(menu, inflater); show = true; }
            if (f.children != null) show |= f.children.dispatchCreateOptionsMenu(menu, inflater);
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(added)) {
            if (f.hidden || f.state < Fragment.CREATED) continue;
            if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
            if (f.children != null && f.children.dispatchOptionsItemSelected(item)) return true;
        }
        return false;
    }
}
