/*
 * Handles taps in the navigation drawer's menu list. It keeps the context, activity, list and
 * drawer behind weak references and resolves them on each click. The tapped position is mapped to
 * a MainMenuOption taken from the list's adapter, and the matching screen, dialog, share chooser
 * or export picker is started. The drawer closes afterwards. Options that have no case in the
 * switch only close the drawer.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import backup.BackupNotifier;
import app.browse.ConnectOptionsDialog;
import com.belredex.obnerix.MainMenuOption;
import com.belredex.obnerix.R;
import dialogs.AlertDialogBuilder;
import app.ui.DialogButtonListener;

import java.lang.ref.WeakReference;

public final class NavigationDrawerItemClickListener implements ListView.OnItemClickListener {
  /**
   * Weak references do not keep these objects reachable, so each get() in onItemClick can return
   * null once they are collected.
   */
  public final WeakReference contextRef;
  public final WeakReference activityRef;
  public final WeakReference listViewRef;
  public final WeakReference drawerRef;

  public NavigationDrawerItemClickListener(Context context, Activity activity, ListView listView, DrawerLayout drawer) {
    this.contextRef = new WeakReference(context);
    this.activityRef = new WeakReference(activity);
    this.listViewRef = new WeakReference(listView);
    this.drawerRef = new WeakReference(drawer);
  }

  @Override
  public final void onItemClick(AdapterView parent, View clickedView, int position, long id) {
    Context context = (Context)this.contextRef.get();
    Activity activity = (Activity)this.activityRef.get();
    ListView listView = (ListView)this.listViewRef.get();
    // listView is used without a null check, so the list must still be reachable when a click
    // arrives.
    listView.setSelection(position);
    Object itemValue = listView.getAdapter().getItem(position);
    // The adapter's items must be MainMenuOption values, or this cast fails.
    MainMenuOption menuOption = (MainMenuOption)itemValue;
    switch(menuOption) {
      case Settings:
        Intent intent = new Intent(context, GlobalAppSettingsView.class);
        activity.startActivity(intent);
        break;
      case Help:
        Intent helpIntent = new Intent(context, HelpView.class);
        activity.startActivity(helpIntent);
        break;
      case CommunityContact:
        Bundle arguments = new Bundle();
        ConnectOptionsDialog fragment = new ConnectOptionsDialog();
        fragment.setArguments(arguments);
        // The dialog is shown only when the activity is present. The activity must be an
        // AppCompatActivity for the cast to its fragment manager.
        if (activity != null) {
          fragment.show(((AppCompatActivity)activity).getSupportFragmentManager(), "dialog");
        }
        break;
      case AutoBackups:
        BackupNotifier.showAutoBackups(activity);
        break;
      case ShareApp:
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String shareSubject = "Check out OBNERIX!";
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        String shareBody = "Check out OBNERIX for all your game collecting/tracking needs!\n\nhttps://collector-app.example";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The chooser opens only if some installed app can handle a plain-text send; otherwise the
        // tap just closes the drawer.
        if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(Intent.createChooser(sendIntent, "Choose Destination"));
        }
        break;
      case Export:
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(activity);
        dialogBuilder.setTitle("Select export type");
        String[] options = new String[]{
                activity.getResources().getString(R.string.export_create_restore_point_option),
                activity.getResources().getString(R.string.export_create_spreadsheet_option)};
        // The two export labels and this listener, built with the activity and 0, are set straight
        // on the builder's params, so the listener receives the picked row.
        DialogButtonListener listener = new DialogButtonListener(activity, 0);
        androidx.appcompat.app.AlertParams alertParams = (androidx.appcompat.app.AlertParams)dialogBuilder.params;
        alertParams.items = options;
        alertParams.onClickListener = listener;
        dialogBuilder.show();
    }

    ((DrawerLayout)this.drawerRef.get()).closeDrawer(listView);
  }

}
