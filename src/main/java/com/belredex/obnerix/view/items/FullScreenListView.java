/*
 * Shows, full-screen in frame_container, an ItemListFragment built from the ItemListInitData
 * serialized in the intent. For the PlatformReport list type, slide animations play on opening and
 * again on leaving, and the home action takes the same back path.
 */
package com.belredex.obnerix.view.items;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import app.browse.ItemListFragment;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import app.listeners.ItemListInitData;

public class FullScreenListView extends GEAppCompatActivity {

    public boolean isPlatformReport = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_view);
        ItemListInitData initObject = (ItemListInitData)
                getIntent().getSerializableExtra("com.example.obnerix.ItemListViewInitMSG");
        // Kept in a field so onBackPressed can choose the matching exit animation.
        isPlatformReport =
                initObject.getListViewType() == ObnerixEnums.CommonListViewTypes.PlatformReport;
        if(isPlatformReport)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
        ItemListFragment fragment = ItemListFragment.newInstance(initObject);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow acts as back, so it also gets the exit animation.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onBackPressed() {
        // The exit animation is set right after super handles back.
        super.onBackPressed();
        if(isPlatformReport)
            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);
    }

    public static final int NO_FLAG = 0;
}
