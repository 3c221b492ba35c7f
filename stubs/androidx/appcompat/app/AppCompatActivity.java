// Stand-in for appcompat's AppCompatActivity (not served here): a FragmentActivity whose support action bar is the
// platform action bar (the window's, or the Toolbar given to setSupportActionBar), with the app-wide night mode applied.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

public class AppCompatActivity extends androidx.fragment.app.FragmentActivity {
    private ToolbarActionBar supportActionBar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        int mode = AppCompatDelegate.defaultNightMode;
        // Only 1 and 2 change the configuration here, and the auto modes follow the system
        // setting, unlike appcompat, which resolves them itself.
        if (mode == 1 || mode == 2) {
            Configuration config = new Configuration(newBase.getResources().getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (mode == 2 ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            applyOverrideConfiguration(config);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppCompatDelegate.activities.add(new WeakReference<>(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        AppCompatDelegate.activities.removeIf(ref -> ref.get() == null || ref.get() == this);
        super.onDestroy();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
        supportActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (supportActionBar == null || supportActionBar.platformBar != bar) {
            supportActionBar = new ToolbarActionBar(bar, getWindow().getCallback());
        }
        return supportActionBar;
    }
}
