/*
 * Screen for reordering the app's tabs by dragging. onCreate loads the saved order into a
 * TabReorderAdapter, shows it in a RecyclerView and attaches an ItemTouchHelper driven by
 * TabDragCallback. The options menu supplies the apply item, which starts disabled.
 * updateApplyButtonState enables apply only when the shown order differs from the saved one. Reset
 * swaps in the default order. applyPressed stores the order as JSON in preferences, sends
 * TAB_REORDER_MESSAGE as a local broadcast and closes the screen.
 */
package com.belredex.obnerix.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.b1_2;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.OnItemTouchListener;
import androidx.recyclerview.widget.RecoverAnimation;
import androidx.recyclerview.widget.ItemTouchHelperGestureListener;

import com.google.gson.Gson;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;
import helpers.AppVersionHelper;

import java.util.ArrayList;

public class TabReorderView extends GEAppCompatActivity {
  public TabReorderAdapter tabAdapter;
  public RecyclerView tabList;
  public ItemTouchHelper touchHelper;
  /**
   * Set in onCreateOptionsMenu, so reset and updateApplyButtonState need the menu to exist before
   * they run.
   */
  public MenuItem applyMenuItem;

  public void resetTabOrderClicked(View view) {
    ArrayList<TabType> defaultOrder = TabType.defaultOrder();

    // A new adapter replaces the old one, which discards any drag changes not yet applied.
    this.tabAdapter = new TabReorderAdapter(this, this, defaultOrder);
    this.tabList.setAdapter(this.tabAdapter);

    // updateApplyButtonState below decides the final state: if the saved order is not the default,
    // apply is enabled again.
    this.applyMenuItem.setEnabled(false);
    this.updateApplyButtonState();
  }

  public void applyPressed(MenuItem sender) {
    ArrayList<TabType> newTabOrder = this.tabAdapter.items;
    int numTabsDefined = newTabOrder.size();
    // A list whose length differs from the default's is replaced by the default order, so this
    // method never saves a list of another length.
    if (numTabsDefined != TabType.defaultOrder().size()) {
      newTabOrder = TabType.defaultOrder();
    }

    Gson mainGson = new Gson();
    String tabOrderJSONStr = mainGson.toJson(newTabOrder);
    SharedPreferences.Editor editor = AppPrefs.getPrefs().edit();
        // The order is stored under savedTabOrder as the Gson JSON of the list.
        editor.putString("savedTabOrder", tabOrderJSONStr);
        // apply() writes to disk asynchronously, so the broadcast below can go out before the file
        // is written.
        editor.apply();

    Intent msg = new Intent("TAB_REORDER_MESSAGE");
    AppVersionHelper.sendLocalBroadcast(this, msg);

    finish();
  }

  public final void updateApplyButtonState() {
    ArrayList<TabType> oldTabs = AppPrefs.getTabOrder();
    ArrayList<TabType> newTabs = this.tabAdapter.items;
    boolean areEqualArrays = true;
    // Compares position by position over the saved list's length, so the shown list must be at
    // least as long. For example, saved [A,B,C] and shown [A,C,B] differ at index 1, which enables
    // apply.
    for (int i = 0; i < oldTabs.size(); i++) {
      TabType value = oldTabs.get(i);
      if (value != newTabs.get(i)) {
        areEqualArrays = false;
        break;
      }
    }

    this.applyMenuItem.setEnabled(!areEqualArrays);
  }

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tab_reorder);
    this.tabAdapter = new TabReorderAdapter(this, this, AppPrefs.getTabOrder());

    this.tabList = findViewById(R.id.listview);
    this.tabList.setLayoutManager(new LinearLayoutManager(1));
    this.tabList.setAdapter(this.tabAdapter);

    TabDragCallback callback = new TabDragCallback(this, tabAdapter);
    touchHelper = new ItemTouchHelper(callback);

    // Attach the drag helper to the tab list, detaching it from any previous list first
    RecyclerView attachedList = touchHelper.recyclerView;
    // When the helper is already attached to tabList, nothing changes.
    if (attachedList != tabList) {
      OnItemTouchListener touchListener = touchHelper.onItemTouchListener;
      // The detach steps undo the attach steps below: the item decoration, the touch listener and
      // any intercepting use of it, the child-attach listener, pending recover animations, the
      // velocity tracker and the gesture listener and detector.
      if (attachedList != null) {
        attachedList.removeItemDecoration(touchHelper);
        RecyclerView oldList = touchHelper.recyclerView;
        oldList.onItemTouchListeners.remove(touchListener);
        if (oldList.interceptingOnItemTouchListener == touchListener) {
          oldList.interceptingOnItemTouchListener = null;
        }
        ArrayList attachListeners = touchHelper.recyclerView.onChildAttachStateListeners;
        if (attachListeners != null) {
          attachListeners.remove(touchHelper);
        }
        ArrayList recoverAnimations = touchHelper.recoverAnimations;
        for (int i = recoverAnimations.size() - 1; i >= 0; i--) {
          p1_2 holder = ((RecoverAnimation) recoverAnimations.get(0)).viewHolder;
          touchHelper.callback.clearView(holder);
        }
        recoverAnimations.clear();
        touchHelper.overdrawChild = null;
        touchHelper.overdrawChildPosition = -1;
        VelocityTracker velocityTracker = touchHelper.velocityTracker;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          touchHelper.velocityTracker = null;
        }
        ItemTouchHelperGestureListener gestureListener = touchHelper.gestureListener;
        if (gestureListener != null) {
          // Turning off shouldReactToLongPress stops the old gesture listener from acting on a
          // long press after it is detached.
          gestureListener.shouldReactToLongPress = false;
          touchHelper.gestureListener = null;
        }
        if (touchHelper.gestureDetector != null) {
          touchHelper.gestureDetector = null;
        }
      }
      // The list is assigned before the null check, so passing null would only detach.
      touchHelper.recyclerView = tabList;
      if (tabList != null) {
        Resources resources = tabList.getResources();
        // Swipe velocity thresholds come from the recyclerview library's dimension resources, read
        // through the new list's resources.
        touchHelper.swipeEscapeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
        touchHelper.maxSwipeVelocity = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
        ViewConfiguration.get(touchHelper.recyclerView.getContext()).getScaledTouchSlop();
        touchHelper.recyclerView.addItemDecoration(touchHelper);
        // The same touch listener taken off any old list is added here, so the helper receives
        // this list's touch events.
        touchHelper.recyclerView.onItemTouchListeners.add(touchListener);
        RecyclerView newList = touchHelper.recyclerView;
        // The child-attach listener list is created on demand, so it is made here before the
        // helper adds itself.
        if (newList.onChildAttachStateListeners == null) {
          newList.onChildAttachStateListeners = new ArrayList<>();
        }
        newList.onChildAttachStateListeners.add(touchHelper);
        touchHelper.gestureListener = new ItemTouchHelperGestureListener(touchHelper);
        touchHelper.gestureDetector = new b1_2(touchHelper.recyclerView.getContext(), touchHelper.gestureListener, 0);
      }
    }

    Toolbar toolbar = findViewById(R.id.toolbar);
    // The toolbar becomes the action bar that holds the menu inflated in onCreateOptionsMenu.
    setSupportActionBar(toolbar);
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_tab_reorder_view, menu);

    applyMenuItem = menu.findItem(R.id.apply_menu_item);
    // Apply starts disabled because the shown order equals the saved one until a drag or reset
    // changes it.
    applyMenuItem.setEnabled(false);
    return true;
  }
}
