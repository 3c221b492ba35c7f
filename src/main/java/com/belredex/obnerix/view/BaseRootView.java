/*
 * Wires the side menu for screens built on this activity. After the base onCreate, it finds the
 * drawer list, takes the list's parent as the DrawerLayout, and fills the list with every
 * MainMenuOption. It then hands both views to NavigationDrawerItemClickListener, which handles the
 * taps. Screens without a left_drawer view skip all of this.
 */
package com.belredex.obnerix.view;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.j_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belredex.obnerix.MainMenuOption;
import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Screen with the side menu: the content view (set before onCreate) is a DrawerLayout whose
 * left_drawer list shows the MainMenuOption cells and routes clicks to
 * NavigationDrawerItemClickListener.
 */
public class BaseRootView extends GEAppCompatActivity {
    public DrawerLayout drawerLayout;
    public ListView drawerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerList = (ListView) findViewById(R.id.left_drawer);
        // A layout without the drawer list leaves both fields null, so subclasses must check them
        // before use.
        if (drawerList == null) {
            return;
        }
        // The cast needs the DrawerLayout to be the list's direct parent; any other parent throws
        // ClassCastException here.
        drawerLayout = (DrawerLayout) drawerList.getParent();
        // Arrays.asList is fixed-size, so the adapter gets a growable ArrayList copy of the
        // options.
        ArrayList options = new ArrayList(Arrays.asList(MainMenuOption.values()));
        drawerList.setAdapter(new j_2(this, options, 1));
        drawerList.setOnItemClickListener(new NavigationDrawerItemClickListener(this, this, drawerList, drawerLayout));
    }
}
