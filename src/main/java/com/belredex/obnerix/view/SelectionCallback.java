/*
 * Callback for one tab being picked and for the whole tab list changing.
 */
package com.belredex.obnerix.view;

import java.util.ArrayList;

public interface SelectionCallback {
  void onItemSelected(TabType tab);

  void onItemsChanged(ArrayList<TabType> items);
}
