// Stand-in for the fab-speed-dial library's FabSpeedDial (vendored under the app's package, not served here):
// a floating add button; a click opens its menu (the fabMenu resource, if any) and hands the chosen entry
// to the menu listener. Without menu entries the click goes straight to the listener as one "Add" entry.
package com.belredex.obnerix.fabspeeddial;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import menus.MenuListenerAdapter;

public class FabSpeedDial extends FrameLayout {
    public final FloatingActionButton fab;
    public MenuListenerAdapter menuListener;
    public int menuRes;
    public int popupTitleColor = 0xFF000000;
    public ColorStateList popupDrawableTint;

    public FabSpeedDial(Context context) { this(context, null); }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("fabMenu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        fab = new FloatingActionButton(context);
        fab.setImageResource(android.R.drawable.ic_input_add);
        fab.setContentDescription("Add");
        addView(fab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        fab.setOnClickListener(v -> openMenu());
    }

    public void setMenuListener(MenuListenerAdapter listener) {
        this.menuListener = listener;
    }

    @Override
    public void setBackgroundTintList(ColorStateList tint) {
        fab.setBackgroundTintList(tint);
    }

    public void setPopupTitleColor(int color) { popupTitleColor = color; }

    public void setPopupDrawableTintList(ColorStateList tint) { popupDrawableTint = tint; }

    public void openMenu() {
        PopupMenu popup = new PopupMenu(getContext(), fab);
        Menu menu = popup.getMenu();
        if (menuRes != 0) popup.inflate(menuRes);
        if (menu.size() == 0) {
            MenuItem add = menu.add(Menu.NONE, getId(), Menu.NONE, "Add");
            if (menuListener != null) menuListener.onMenuItemSelected(add);
            return;
        }
        popup.setOnMenuItemClickListener(item -> menuListener != null && menuListener.onMenuItemSelected(item));
        popup.show();
    }
}
