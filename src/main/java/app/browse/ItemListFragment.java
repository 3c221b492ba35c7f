/*
 * Shows a searchable, filterable list of items in a RecyclerView whose layout switches between a
 * single-column list and three- or four-column grids, and lets the user select items in an edit
 * mode and run bulk actions on them. Init data arrives serialized in the fragment arguments.
 * onCreate reads it, onCreateView builds the toolbar, filter header, recycler and floating menu,
 * and onActivityCreated fills the header labels. reloadData builds query parameters from the
 * current filter settings and search text and submits a task carrying them to a single-thread
 * executor. The needsReload flag decides whether onResume or onHiddenChanged calls it, while the
 * selection set, edit flag, cell type and pending scroll position are shared by the header, bottom
 * toolbar and adapter refreshes.
 */
package app.browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.PayloadAction;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.fabspeeddial.FabSpeedDial;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.util.DialogDismissListener;
import com.belredex.obnerix.util.NumberFormats;
import com.belredex.obnerix.view.CellType;
import com.belredex.obnerix.view.DeleteItemsListener;
import com.belredex.obnerix.view.MoveOrRestoreListener;
import com.belredex.obnerix.view.TagChoiceListener;
import com.belredex.obnerix.view.TagsUpdateCallback;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ItemViewPager;

import app.adapters.ItemListAdapter;
import app.adapters.LargeGameViewHolder;
import events.ClickDispatcher;
import app.core.AppContext;
import gamedata.GameDatabaseHelper;
import decoration.SpacingDecoration;
import dialogs.AlertDialogBuilder;
import app.filters.OrphanMode;
import app.filters.Throttle;
import helpers.AppVersionHelper;
import common.CompletionCallback;
import params.ItemParamsFactory;
import app.listeners.ItemListInitData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onCreate asks for the instance to be retained, so fields such as the adapter, executor,
 * selection and flags outlive view recreation while onCreateView rebuilds every view reference.
 */
public class ItemListFragment extends Fragment {

    // INIT PARAMS
    public ItemListInitData initArgs;

    // STATE FIELDS
    public final ExecutorService
            executor = Executors.newSingleThreadExecutor();
    /**
     * Used by updateFilterLabels to turn a single selected platform id into its display name.
     */
    public final GameDatabaseHelper
            database = GameDatabaseHelper.getInstance();
    /**
     * Stays null until assigned outside this file, which is why every use here checks it first;
     * onDestroy closes its cursor.
     */
    public ItemListAdapter adapter;
    /**
     * Starts as an empty string rather than null, so createParams and the filter header always
     * receive a usable search text.
     */
    public String searchQuery = "";
    /**
     * Holds the formatted total count, which updateFilterLabels shows after the slash in the count
     * label; both reloadData and onActivityCreated recompute it.
     */
    public String lastUpdatedText;
    /**
     * When true the edit button reads Cancel, the bottom toolbar shows one button per action, and
     * the host's tab layout is hidden; switching it off clears the selection in updateFilterViews.
     */
    public boolean
            editMode = false;
    /**
     * A set, so one item can only be selected once; its size enables the action buttons and picks
     * singular or plural wording in the bulk dialogs.
     */
    public final HashSet<ItemIDStruct>
            selectedIds = new HashSet<>();

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Stores the init data under the same key that onCreate reads back. Because it goes through
     * setArguments, the data is restored when the system recreates the fragment, which also
     * requires it to be Serializable.
     */
    public static ItemListFragment newInstance(ItemListInitData mData) {
        final Bundle imageBundle = new Bundle();
        imageBundle.putSerializable("com.belredex.obnerix.ItemListViewInitMSG", mData);
        final ItemListFragment mFragment = new ItemListFragment();
        mFragment.setArguments(imageBundle);
        return mFragment;
    }

    // PUBLIC FIELDS
    public Toolbar toolbar;
    /**
     * Created in onCreateView with span 1 and updated by applyCellLayout; it is null before the
     * view exists, hence the null checks in scroll code.
     */
    public GridLayoutManager layoutManager;
    /**
     * Its spanCount is always set together with the layout manager's so item spacing matches the
     * number of columns.
     */
    public SpacingDecoration spacingDecoration;
    public FlexboxLayout bottomToolbarLayout;
    public com.google.android.material.datepicker.ListFilterHeader filterViews;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ActionBarButtons actionBarButtons;
    public FabSpeedDial fabSpeedDial;
    /**
     * needsReload starts true so the first onResume loads data. randomInProgress blocks new random
     * picks while set; in this file it is cleared only when a random pick finds the list empty.
     */
    public boolean isVisibleToUser = false, needsReload = true, randomInProgress = false;
    /**
     * Created lazily on the first random pick and dropped to null by every reloadData.
     */
    public Random random = null;
    /**
     * Default only; onCreateView overwrites it with the value saved in preferences.
     */
    public CellType cellType = CellType.ListCellLarge;
    /**
     * -1 means no pending row. openDetail stores the tapped row's position and onStart consumes
     * it.
     */
    public int pendingScrollPosition = -1;

    // TOOLBAR SETUP
    private final static int defaultmenu = R.menu.menu_game_list_view;

    /**
     * openDetail asks this throttle before anything else, so a rejected tap opens no detail screen
     * and records no position.
     */
    public final Throttle clickThrottle = new Throttle(1);

    /**
     * Handed to the filter header in onCreateView together with this fragment.
     */
    public final SearchTextWatcher
            selectionListener = new SearchTextWatcher(this);

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the retained
     * instance rather than the current views.
     */
    public final androidx.appcompat.app.ScreenUpdateReceiver
            settingsReceiver = new androidx.appcompat.app.ScreenUpdateReceiver(this, 5);

    /**
     * Maps the three known cell types to spans 1, 4 and 3 and leaves the spans unchanged for any
     * other type. It needs layoutManager and spacingDecoration, so it can only run after
     * onCreateView created them.
     */
    public final void applyCellLayout() {
        switch (cellType) {
            case ListCellLarge:
                this.layoutManager.setSpanCount(1);
                this.spacingDecoration.spanCount = 1;
                break;
            case GridCellFourColumn:
                this.layoutManager.setSpanCount(4);
                this.spacingDecoration.spanCount = 4;
                break;
            case GridCellThreeColumn:
                this.layoutManager.setSpanCount(3);
                this.spacingDecoration.spanCount = 3;
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the total-count text, builds parameters from the stored filter settings and
     * search text, and submits them. It then updates the filter-active marker and header controls,
     * clears needsReload so resume and show events do not repeat the load, and drops the Random so
     * the next pick starts fresh. filterViews must already exist.
     */
    public final void reloadData() {
        ItemListFragment.this.lastUpdatedText =
                NumberFormats.numberFormat.format(ItemListFragment.this.initArgs.getTotalCount());
        ItemTableParams params = ItemParamsFactory.createParams(
                ItemListFragment.this.initArgs.getFilterSettings(),
                searchQuery
        );
        // The executor has a single thread, so submitted tasks run one at a time in submission
        // order and two reloads never run on it at once.
        executor.submit(new PayloadAction(
                this, 23, params
        ));
        // Uses the same parameters as the submitted task; the argument is true only for
        // platform-report lists.
        this.filterViews.setFiltersActive(params.filtersActive(
                this.initArgs.getListType() == ObnerixEnums.CommonListViewTypes.PlatformReport
        ));
        this.updateFilterViews();
        this.needsReload = false;
        this.random = null;
    }

    /**
     * Opens the detail screen for one item and remembers which row was tapped. The image size name
     * is added only when the cover view holds something other than a CircularProgressDrawable.
     */
    public final void openDetail(LargeGameViewHolder holder, ItemIDStruct itemIDStruct) {
        if(!clickThrottle.tryAcquire()) return;

        Intent detailIntent = new Intent(getContext(), DetailView.class);
        detailIntent.putExtra("com.belredex.obnerix.ItemIDMSG",
                itemIDStruct);
        final Drawable drawable = holder.boxArtView.getDrawable();
        if(!(drawable instanceof CircularProgressDrawable)) {
            detailIntent.putExtra(
                    "com.belredex.obnerix.SourceTransitionImageSizeMSG",
                    this.adapter.imageSize.name()
            );
        }
        startActivity(detailIntent,
                r4.v5_2.n(getActivity(), holder.boxArtView).U());
        // getAdapterPosition can return -1 when the holder is not bound; onStart only acts on
        // values of zero or more, so that case is skipped.
        pendingScrollPosition = holder.getAdapterPosition();
    }

    // VISIBILITY UPDATERS
    public final void updateEmptyState() {
        // A missing adapter counts as zero items, so before data arrives the empty view shows and
        // the list is hidden.
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        boolean isEmpty = itemCount == 0;
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        emptyView.setText(initArgs.getEmptyText());
    }

    /**
     * Maps one bulk action to an add call or a confirmation dialog, sharing one completion
     * callback. Dialog wording is plural only when more than one item is selected, so both one and
     * zero selected items produce singular text.
     */
    public final void showBulkActionDialog(HashSet<ItemIDStruct> selectedIds, ItemAction action) {
        Context context = getContext();
        CompletionCallback callback = new CompletionCallback(this);
        switch (action) {
            case AddToCollection:
                // Only wishlist and encyclopedia lists act here: a wishlist adds records of type
                // Wishlist, an encyclopedia adds Owned records, and any other list type does
                // nothing.
                if(this.initArgs.getListType() == ObnerixEnums.CommonListViewTypes.Wishlist) {
                    AppVersionHelper.addItems(
                            context,
                            selectedIds,
                            callback,
                            UserRecordTypes.Wishlist,
                            this.initArgs.getDbType()
                    );
                } else if(this.initArgs.getListType() == ObnerixEnums.CommonListViewTypes.Encyclopedia) {
                    AppVersionHelper.addItems(
                            context,
                            selectedIds,
                            callback,
                            UserRecordTypes.Owned,
                            this.initArgs.getDbType()
                    );
                }
                break;
            case AddToWishlist:
                AppVersionHelper.addItems(
                        context,
                        selectedIds,
                        callback,
                        UserRecordTypes.Wishlist,
                        this.initArgs.getDbType()
                );
                break;
            // Trade/sell and collection moves build the same listener and differ only in its last
            // argument, 0 here and 1 below; nothing moves until the dialog is confirmed.
            case MoveToTradeSell:
                AppVersionHelper.showConfirmDialog(
                        context,
                        "Move " + ((selectedIds.size() > 1) ? "items" : "item") + " to trade/sell?",
                        "Are you sure you want to move " + ((selectedIds.size() > 1) ? "these " : "this ") + ((selectedIds.size() > 1) ? "items" : "item") + " to trade/sell?",
                        new MoveOrRestoreListener(
                                selectedIds,
                                context,
                                callback,
                                null,
                                0
                        )
                );
                break;
            case MoveToCollection:
                AppVersionHelper.showConfirmDialog(
                        context,
                        "Move " + ((selectedIds.size() > 1) ? "items" : "item") + " to collection?",
                        "Are you sure you want to move " + ((selectedIds.size() > 1) ? "these " : "this ") + ((selectedIds.size() > 1) ? "items" : "item") + " to your collection?",
                        new MoveOrRestoreListener(
                                selectedIds,
                                context,
                                callback,
                                null,
                                1
                        ));
                break;
            case AddToTradeSell:
                AppVersionHelper.addItems(
                        context,
                        selectedIds,
                        callback,
                        UserRecordTypes.ForSale,
                        this.initArgs.getDbType()
                );
                break;
            // Exactly one selected item opens a tag picker preloaded with that item's tags, while
            // two or more items get a dialog offering Add or Remove.
            case EditTags:
                ObnerixEnums.CommonListViewTypes listType = this.initArgs.getListType();
                FragmentManager fragmentManager = this.getChildFragmentManager();
                if (selectedIds.size() == 1) {
                    OwnershipDatabase ownershipDatabase = OwnershipDatabase.instance;
                    ItemIDStruct itemIDStruct = selectedIds.iterator().next();
                    HashSet<Integer> uniqueIds = new HashSet<>();
                    // A null result is treated as no tags. Copying into a set drops duplicate ids,
                    // so an array of 3, 5 and 3 becomes two initial tags.
                    int[] ids = ItemParamsFactory.getTagIds(ownershipDatabase, itemIDStruct.ownershipId);
                    if(ids != null) {
                        for(int id : ids) {
                            uniqueIds.add(id);
                        }
                    }

                    TagsUpdateCallback updateCallback = new TagsUpdateCallback(
                            itemIDStruct,
                            ownershipDatabase,
                            context,
                            listType,
                            callback,
                            selectedIds
                    );
                    TagPickerDialog fragment = new TagPickerDialog();
                    fragment.tagListener = updateCallback;
                    fragment.database = OwnershipDatabase.instance;
                    fragment.initialTags = uniqueIds;
                    fragment.titleResId = R.string.edit_tags;
                    fragment.setArguments(new Bundle());
                    fragment.show(fragmentManager, "tagPicker");
                } else {
                    String title = context.getResources().getString(R.string.edit_tags);
                    AlertDialogBuilder builder = new AlertDialogBuilder(context, title);
                    builder.setPositiveButton(R.string.add,
                            new TagChoiceListener(
                                    selectedIds,
                                    context,
                                    listType,
                                    callback,
                                    fragmentManager,
                                    0
                            )
                    );
                    builder.setNegativeButton(R.string.remove,
                            new TagChoiceListener(
                                    selectedIds,
                                    context,
                                    listType,
                                    callback,
                                    fragmentManager,
                                    1
                            )
                    );
                    // Cancel button with its dismiss listener
                    DialogDismissListener dismissListener = new DialogDismissListener(3);
                    // The neutral Cancel button is set through the builder's params instead of a
                    // setter, with its text resolved through the params' own context.
                    androidx.appcompat.app.AlertParams params = (androidx.appcompat.app.AlertParams) builder.params;
                    params.neutralButtonText = params.context.getText(R.string.cancel);
                    params.neutralButtonListener = dismissListener;
                    builder.show();
                }
                break;
            case Delete:
                // A count of 2 gives "Delete items?"; a count of 1 gives "Delete item?".
                int count = selectedIds.size();
                String deleteMsg = count > 1
                        ? "Are you sure you want to delete these items?"
                        : "Are you sure you want to delete this item?";
                AppVersionHelper.showConfirmDialog(
                        context,
                        count > 1 ? "Delete items?" : "Delete item?",
                        deleteMsg,
                        new DeleteItemsListener(
                                context,
                                callback,
                                this.initArgs.getListType(),
                                selectedIds
                        )
                );
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the type actually changed and the layout update threw nothing. The
     * same type, or any exception after the change, returns false, though by then cellType and the
     * analytics event are already updated. onHiddenChanged relies on false to do its own adapter
     * refresh.
     */
    public final boolean setCellType(CellType newCell, int previousPosition, boolean refreshList) {
        if (cellType == null || newCell != cellType) {
            cellType = newCell;

            // Analytics event
            Bundle bundle = new Bundle();
            bundle.putString("Setting_Type", "Game Cell Type");
            bundle.putString("Cell_Type", cellType.toString());
            FirebaseAnalytics.getInstance(getContext()).logEvent("Settings_Change", bundle);

            try {
                applyCellLayout();
                if (this.adapter != null) {
                    // Glide.with(this) ties image loading to this fragment's lifecycle, so the
                    // adapter gets a fresh request manager on each layout change.
                    this.adapter.glide = Glide.with(this);
                    this.adapter.bindCell(newCell);
                    if (this.layoutManager != null) {
                        // Keeps the previously first visible item at the top, so switching between
                        // list and grid does not jump back to the start.
                        this.layoutManager.scrollToPositionWithOffset(previousPosition,0);
                    }
                    // With refreshList set and a non-empty list, the change goes through
                    // notifyItemRangeChanged over the item count. In every other case the whole
                    // data set is marked changed.
                    if (refreshList && this.adapter.getItemCount() > 0) {
                        this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
                    } else {
                        this.adapter.notifyDataSetChanged();
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Brings the header edit button, the host tabs, the bottom action bar and the selection in
     * line with editMode. It can be called repeatedly, because the action buttons are rebuilt from
     * scratch each time edit mode is on.
     */
    public final void updateFilterViews() {
        com.google.android.material.datepicker.ListFilterHeader views = this.filterViews;
        boolean editMode = this.editMode;
        if ((Button) views.editButton != null) {
            String editText =
                    AppContext.get().getString(
                            editMode
                                    ? R.string.cancel
                                    : R.string.edit_button_name
                    );
            ((Button) views.editButton).setText(editText);
            int editDrawableID = editMode
                    ? R.drawable.ic_edit_active
                    : R.drawable.ic_edit;
            Resources resources = ((Button) views.editButton).getContext().getResources();
            Drawable editDrawable = g0.ResourcesCompat.getDrawable(
                    resources, editDrawableID, null
            );
            // setCompoundDrawables draws with the drawable's current bounds, so without these
            // bounds the icon would have zero size and not appear.
            editDrawable.setBounds(
                    0,
                    0,
                    editDrawable.getIntrinsicWidth(),
                    editDrawable.getIntrinsicHeight()
            );
            ((Button) views.editButton).setCompoundDrawables(null, null, editDrawable, null);
        }
        final boolean isNotInEditMode = !editMode;
        try {
            // If the host activity is some other type, the cast throws and is caught, so only the
            // tab-visibility step is skipped.
            ItemViewPager itemViewPager = (ItemViewPager)getActivity();
            if(itemViewPager != null) {
                if(itemViewPager.tabViewLayout != null) {
                    itemViewPager.tabViewLayout.setVisibility(
                            isNotInEditMode ? View.VISIBLE : View.GONE
                    );
                }
            }
        } catch (ClassCastException ignore) { }
        if(editMode) {
            // One button per configured action, each wired to a ClickDispatcher carrying that
            // action.
            ArrayList<Button> buttons = new ArrayList<>();
            ArrayList<ItemAction> actions = this.initArgs.getActions();
            for(int i = 0; i < actions.size(); i++) {
                ItemAction action = actions.get(i);
                Context context = getContext();
                Button button = new Button(context);
                button.setText(action.toString());
                button.setBackgroundColor(context.getResources().getColor(R.color.clear));
                button.setTextColor(c0.ActivityCompat.getColorStateList(context, R.color.ge_button_color_selector));
                button.setOnClickListener(new ClickDispatcher(
                        this,
                        8,
                        action
                ));
                buttons.add(button);
            }
            ((FlexboxLayout) this.actionBarButtons.layout).removeAllViews();
            List<Button> barButtons = this.actionBarButtons.buttons;
            barButtons.clear();
            for(Button btn : buttons) {
                ((FlexboxLayout) this.actionBarButtons.layout).addView(btn);
                barButtons.add(btn);
            }
            // Applied after the rebuild so the new buttons start enabled or disabled according to
            // the current selection.
            this.updateActionButtonsEnabled();
        }
        this.bottomToolbarLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        if(!editMode) {
            // Leaving edit mode with items selected clears them and redraws every row so selection
            // marks disappear; with nothing selected no redraw is requested.
            if(this.selectedIds != null && this.selectedIds.size() > 0) {
                this.selectedIds.clear();
                if(this.adapter != null) {
                    this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
                }
            }
        }
    }

    /**
     * Builds the count label from the shown and total counts. For example, 25 adapter rows with
     * lastUpdatedText "340" give the label text, then ": 25/340"; the label is games-shown for the
     * games database and items-shown otherwise.
     */
    public final void updateFilterLabels() {
        final com.google.android.material.datepicker.ListFilterHeader views = this.filterViews;
        int adapterCount = (this.adapter == null ? 0 : this.adapter.getItemCount());
        String formattedCount =
                (getResources().getString(
                        this.initArgs.getDbType() == DBTypes.Games
                                ? R.string.games_shown
                                : R.string.items_shown)
                        + ": "
                        + NumberFormats.numberFormat.format(adapterCount)) + "/" + this.lastUpdatedText;
        ((TextView) views.countLabel).setText(formattedCount);

        // Platform label
        FilterSettings filterSettings = this.initArgs.getFilterSettings();
        // Order of choice: non-empty explicit platform text wins; otherwise one id looks up its
        // name, several ids give "Mixed Platforms", and zero or a null list gives "All Platforms".
        // Orphans mode then appends a suffix, so two ids in that mode show "Mixed Platforms
        // (Orphans)".
        String selectedPlatform = "";
        if(filterSettings.platformFilterText != null && filterSettings.platformFilterText.length() > 0) {
            selectedPlatform = filterSettings.platformFilterText;
        } else {
            int platformCount = filterSettings.platformIds == null ? 0 : filterSettings.platformIds.size();
            if(platformCount == 1) {
                int platformId = filterSettings.platformIds.get(0);
                selectedPlatform = this.database.getPlatform(platformId).name;
            } else if(platformCount > 1) {
                selectedPlatform = "Mixed Platforms";
            } else if(platformCount == 0) {
                selectedPlatform = "All Platforms";
            }
        }
        if(filterSettings.orphanMode == OrphanMode.Orphans) {
            selectedPlatform += " (Orphans)";
        }
        ((TextView) views.platformLabel).setText(selectedPlatform);

        // Sort title
        filterSettings = this.initArgs.getFilterSettings();
        ((TextView) views.orderLabel).setText(com.google.android.play.core.assetpacks.l0_2.orderByLabel(filterSettings.orderBy));

        // Sort order
        String orderSymbol = filterSettings.ascending ? "\u25b2" : "\u25bc";
        ((TextView) views.directionLabel).setText(orderSymbol);
    }

    /**
     * Every bar button is enabled only while at least one item is selected.
     */
    public final void updateActionButtonsEnabled() {
        boolean enabled = (this.selectedIds.size() > 0) ? true : false;
        for(Button button : this.actionBarButtons.buttons) {
            button.setEnabled(enabled);
        }
    }

    // LIFECYCLE
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so filterViews and toolbar already exist. A root list shows the
        // home icon and any other list a back arrow.
        super.onActivityCreated(savedInstanceState);
        // Filter header init
        this.lastUpdatedText = NumberFormats.numberFormat.format(initArgs.getTotalCount());
        this.filterViews.setSearchText(searchQuery, false);
        this.updateFilterLabels();

        if(initArgs.isRoot()) {
            toolbar.setNavigationIcon(R.drawable.ic_menu_home);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        }
        toolbar.setNavigationOnClickListener(new ItemListControlListener(this, 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result for request code 0 that carries the settings extra. It scrolls
        // to the top only when the returned settings differ from the current ones, saves them for
        // this database and list type, then reloads.
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == 0) {
                if(data.hasExtra("com.belredex.obnerix.CommonListSettingsMSG")) {
                    FilterSettings filterSettings = data.getParcelableExtra("com.belredex.obnerix.CommonListSettingsMSG");
                    if(!filterSettings.equals(this.initArgs.getFilterSettings())) {
                        if (this.layoutManager != null) {
                            this.layoutManager.scrollToPositionWithOffset(0,0);
                        }
                    }
                    AppPrefs.saveFilterSettings(
                            this.initArgs.getDbType(),
                            this.initArgs.getListType(),
                            filterSettings
                    );
                    reloadData();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps this object, its executor and its receiver registration
        // across configuration changes; only views are rebuilt.
        super.onCreate(savedInstanceState);

        // Init params
        this.setRetainInstance(true);
        // Reads the init data stored by newInstance under the same key.
        this.initArgs =
                (ItemListInitData) getArguments().getSerializable("com.belredex.obnerix.ItemListViewInitMSG");

        // Broadcast reloader
        broadcast.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                settingsReceiver,
                AppVersionHelper.getUpdateFilter()
        );
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds every view reference the other methods use. Order matters: the layout manager and
        // spacing decoration must exist before applyCellLayout runs below, and the filter header
        // must exist before its hint and listeners are set.
        final View v = inflater.inflate(R.layout.collapsing_ge_item_list_view, container, false);

        // Setup toolbar
        this.toolbar = v.findViewById(R.id.toolbar);
        this.toolbar.inflateMenu(defaultmenu);
        this.toolbar.setOnMenuItemClickListener(
                new c0.ItemListMenuClickListener(
                        this,
                        19
                )
        );

        // Filter header
        this.filterViews = new com.google.android.material.datepicker.ListFilterHeader(
                v, this.selectionListener
        );
        // Uses the list type's toString, so a wishlist list would read "Search Wishlist".
        final String hint = "Search " + this.initArgs.getListType().toString();
        ((AppCompatEditText) this.filterViews.searchField)
                .setHint(hint);
        this.initArgs.isTradeMode();
        // Add mode controls both the edit button and the floating action menu; without it neither
        // is shown.
        boolean add_mode = this.initArgs.isAddMode();
        ((Button) this.filterViews.filterButton).setVisibility(View.VISIBLE);
        ((Button) this.filterViews.filterButton).setOnClickListener(new ItemListControlListener(this, 0));
        ((Button) this.filterViews.editButton).setVisibility(add_mode ? View.VISIBLE : View.GONE);
        ((Button) this.filterViews.editButton).setOnClickListener(new ItemListControlListener(this, 1));
        ((TextView) this.filterViews.orderLabel).setOnClickListener(new ItemListControlListener(this, 2));
        ((TextView) this.filterViews.directionLabel).setOnClickListener(new ItemListControlListener(this, 3));

        this.recyclerView = v.findViewById(R.id.listview);
        this.emptyView = v.findViewById(R.id.empty_view);

        // Bottom offset for the list
        int fabHeightPlusPadding = this.getResources().getInteger(
                R.integer.item_list_recycler_view_bottom_offset_dp);
        // The decoration is built from the integer resource, and applyCellLayout later updates its
        // span count.
        this.spacingDecoration = new SpacingDecoration(fabHeightPlusPadding);
        this.recyclerView.addItemDecoration(this.spacingDecoration);

        // Starts with one column; applyCellLayout below sets the span count for the saved cell
        // type.
        this.layoutManager = new GridLayoutManager(getContext(), 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setOnTouchListener(new com.google.android.material.search.ListTouchKeyboardHider(this, 2));

        // Edit mode footers
        this.bottomToolbarLayout = v.findViewById(R.id.bottomToolbarActionLayout);
        // Hidden until updateFilterViews turns on edit mode.
        this.bottomToolbarLayout.setVisibility(View.GONE);
        this.actionBarButtons = new ActionBarButtons(
                this.bottomToolbarLayout
        );

        // Cell type init
        CellType cellType = CellType.ListCellLarge;
        // The saved cell type is read with ListCellLarge's value as default. If fromInt throws,
        // the exception is printed and the large list layout is kept.
        SharedPreferences settings = AppPrefs.getPrefs();
        try {
            cellType = CellType.fromInt(settings.getInt("cellSizeOptions", cellType.getValue()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.cellType = cellType;
        // Safe here because layoutManager and spacingDecoration were created above.
        applyCellLayout();

        // Expand header
        ((AppBarLayout) v.findViewById(R.id.appbar_layout)).setExpanded(true);

        // Add game button
        this.fabSpeedDial = v.findViewById(R.id.addActionButton);
        this.fabSpeedDial.setMenuListener(
                this.initArgs
                        .getMenuListener(
                                this.getActivity()
                        )
        );
        this.fabSpeedDial.setVisibility(add_mode ? View.VISIBLE : View.GONE);

        // Theme
        this.fabSpeedDial.setBackgroundTintList(
                c0.ActivityCompat.getColorStateList(
                        getContext(),
                        this.initArgs.getThemeColor()
                )
        );
        // The button tint, popup title color and popup drawable tint all come from the same theme
        // color resource in the init data.
        this.fabSpeedDial.setPopupTitleColor(
                e0.ContextCompat.getColor(
                        getContext(),
                        this.initArgs.getThemeColor()
                )
        );
        this.fabSpeedDial.setPopupDrawableTintList(
                c0.ActivityCompat.getColorStateList(
                        getContext(),
                        this.initArgs.getThemeColor()
                )
        );
        return v;
    }

    @Override
    public final void onDestroy() {
        // Because the instance is retained, this runs only when the fragment is really discarded.
        // It closes the adapter's cursor, unregisters the receiver paired with onCreate, and shuts
        // the executor so it accepts no new tasks.
        super.onDestroy();
        if (this.adapter != null) {
            Cursor cursor = this.adapter.cursor;
            if(cursor != null) {
                cursor.close();
            }
        }
        broadcast.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(settingsReceiver);
        executor.shutdown();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // When shown again, the cell type is re-read from preferences because it may have changed
        // while hidden. If setCellType reports no change, the adapter still gets a fresh Glide
        // manager and is reattached when the recycler has none. Then visibility is recorded and a
        // pending reload runs.
        super.onHiddenChanged(hidden);
        final boolean isVisible = !hidden;
        if(isVisible) {
            // Captured before any layout change so setCellType can restore this position.
            int scrollPos = this.layoutManager.findFirstVisibleItemPosition();

            // Cell type
            CellType cellType = CellType.ListCellLarge;
            SharedPreferences settings = AppPrefs.getPrefs();
            try {
                cellType = CellType.fromInt(settings.getInt("cellSizeOptions", cellType.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Update cell size
            if (!setCellType(cellType, scrollPos, false)) {
                // Update images
                if (this.adapter != null) {
                    this.adapter.glide = Glide.with(this);
                    if(this.recyclerView.getAdapter() == null) {
                        this.recyclerView.setAdapter(this.adapter);
                    }
                }
            }
        }
        this.isVisibleToUser = isVisible;
        if(isVisible && this.needsReload) {
            reloadData();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Cycles to the next cell type, applies it with a range refresh, and stores the resulting
        // type so onCreateView and onHiddenChanged restore it later.
        if (item.getItemId() == R.id.grid_button) {
            // Get the scroll position of the current list
            int scrollPos = this.layoutManager.findFirstVisibleItemPosition();

            // Switch to the next cell type
            CellType cellType = CellType.cycleDisplayMode(this.cellType);
            setCellType(cellType, scrollPos, true);
            // Save cell type
            SharedPreferences settings = AppPrefs.getPrefs();
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("cellSizeOptions", this.cellType.getValue());
            editor.apply();
            return true;
        } else if (item.getItemId() == R.id.random_button && !this.randomInProgress) {
            if(this.adapter != null) {
                this.randomInProgress = true;
                long maxCount = this.adapter.getItemCount();
                if (maxCount > 0) {
                    if(this.random == null) {
                        this.random = new Random();
                    }
                    int index = this.random.nextInt((int) maxCount);
                    if (this.layoutManager != null) {
                        this.layoutManager.scrollToPositionWithOffset(index, 0);
                    }

                    new Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new g0.RandomRowOpener(index, 2, this),
                                    400
                            );
                } else {
                    this.randomInProgress = false;
                }
            }
        }
        // Reached for every item except the grid button, including a handled random pick.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // A pending reload runs immediately. Otherwise the adapter gets a fresh Glide manager, is
        // reattached when the recycler holds no adapter or a different one, and the filter-active
        // marker is recomputed from the current settings. The empty state is refreshed on both
        // paths.
        super.onResume();
        this.isVisibleToUser = true;
        if(this.needsReload) {
            reloadData();
        } else {
            if (this.adapter != null) {
                this.adapter.glide = Glide.with(this);
                if(this.recyclerView.getAdapter() == null
                        || this.recyclerView.getAdapter() != this.adapter) {
                    this.recyclerView.setAdapter(this.adapter);
                }
            }
            this.filterViews.setFiltersActive(ItemParamsFactory.createParams(
                    this.initArgs.getFilterSettings(),
                    searchQuery
            ).filtersActive(
                    this.initArgs.getListType() == ObnerixEnums.CommonListViewTypes.PlatformReport
            ));
        }
        this.updateEmptyState();
    }

    @Override
    public final void onStart() {
        // Redraws the one row opened in the detail screen when returning, then resets the marker
        // so it happens only once.
        super.onStart();
        // Reload a single ViewHolder if a DetailView was viewed
        if (this.pendingScrollPosition >= 0) {
            if (this.adapter != null) {
                this.adapter.notifyItemChanged(this.pendingScrollPosition);
            }
            this.pendingScrollPosition = -1;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with onResume, which sets the flag back to true.
        isVisibleToUser = false;
    }
}
