// Stand-in for androidx.fragment's FragmentActivity (not served here): an Activity whose fragment manager follows its lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

/**
 * Extends Activity directly; AndroidX's FragmentActivity extends ComponentActivity.
 */
public class FragmentActivity extends Activity {
    final FragmentManager fragments = new FragmentManager(this, null);
    final java.util.ArrayList<Fragment> resultFragments = new java.util.ArrayList<>();

    public FragmentManager getSupportFragmentManager() { return fragments; }
    public void supportPostponeEnterTransition() { postponeEnterTransition(); }
    public void supportStartPostponedEnterTransition() { startPostponedEnterTransition(); }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) fragments.restore(savedInstanceState.getParcelableArrayList("android:fragments"));
        fragments.dispatch(Fragment.CREATED);
    }
    @Override protected void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); outState.putParcelableArrayList("android:fragments", fragments.save()); }
    @Override protected void onStart() { super.onStart(); fragments.dispatch(Fragment.STARTED); }
    @Override protected void onPostResume() { super.onPostResume(); fragments.dispatch(Fragment.RESUMED); }
    @Override protected void onPause() { fragments.dispatch(Fragment.STARTED); super.onPause(); }
    @Override protected void onStop() { fragments.dispatch(Fragment.VIEW_CREATED); super.onStop(); }
    @Override protected void onDestroy() { fragments.dispatch(Fragment.INITIALIZING); super.onDestroy(); }

    // A fragment's request code carries the fragment's index in its upper 16 bits.
    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (!resultFragments.contains(fragment)) resultFragments.add(fragment);
        startActivityForResult(intent, ((resultFragments.indexOf(fragment) + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0 && index < resultFragments.size()) resultFragments.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
        else super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) show |= fragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        return featureId == Window.FEATURE_OPTIONS_PANEL && fragments.dispatchOptionsItemSelected(item);
    }
}
