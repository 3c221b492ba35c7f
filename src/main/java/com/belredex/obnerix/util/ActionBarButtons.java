/*
 * Built in one of two modes. From a footer view it gathers every Button inside it. From an
 * activity, that activity becomes listView, owner and scanView at once, while buttons stays empty
 * and layout stays null.
 */
package com.belredex.obnerix.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.ui.list.PickerItemSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's bar: the buttons of an edit-mode footer (built from the footer view), or the
 * screen and image loader a platform picker reads (listType 1 print media, 2 toys-to-life), or the
 * scan screen whose overlay it shows and hides.
 */
public final class ActionBarButtons implements PickerItemSource {
  public final List<Button> buttons = new ArrayList<>();
  public int listType;
  public Activity listView;
  public Object requestManager;
  public Activity owner;
  public Activity scanView;
  public View layout;

  public ActionBarButtons(View footer) {
    this.layout = footer;
    collect(footer);
  }

  public ActionBarButtons(Activity activity, Object requestManager, int listType) {
    this.listView = activity;
    this.owner = activity;
    this.scanView = activity;
    this.requestManager = requestManager;
    this.listType = listType;
  }

  /**
   * Walks the views depth-first in child order, so buttons keep their layout order; Button
   * subclasses such as CheckBox and Switch are collected too.
   */
  private void collect(View view) {
    if (view instanceof Button) {
      this.buttons.add((Button) view);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i));
      }
    }
  }
}
