/*
 * Describes one item list's configuration and data access as a Serializable contract, so an
 * implementation can be passed along with the list screen's arguments. The abstract methods supply
 * the raw values. The default methods only rename them, so callers can use either name without
 * each implementation repeating the mapping.
 */
package app.listeners;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;

import java.io.Serializable;
import java.util.ArrayList;

import menus.MenuListenerAdapter;
import params.ItemParamsFactory;

/**
 * What an item list shows (the list sources implement it): category, record type, filters,
 * actions, colours and the query. The default methods are the names the list screens call.
 */
public interface ItemListInitData extends Serializable {
    DBTypes getDbType();

    boolean tracksOwnership();

    boolean allowsAdding();

    UserRecordTypes getRecordType();

    FilterSettings createFilterSettings();

    int getActiveColorId();

    ArrayList getMenuActions();

    ObnerixEnums.CommonListViewTypes getListViewType();

    String getEmptyHint();

    ItemParamsFactory createLoader(FragmentActivity activity);

    long countItems();

    void refresh();

    Cursor queryCursor(ItemTableParams params);

    /**
     * The aliases below all delegate directly, so overriding an abstract method changes every name
     * that maps to it.
     */
    default DBTypes getDatabaseType() {
        return getDbType();
    }

    default ObnerixEnums.CommonListViewTypes getListType() {
        return getListViewType();
    }

    default UserRecordTypes getUserRecordType() {
        return getRecordType();
    }

    /** The list's saved filters (one shared instance per category and list type). */
    default FilterSettings getFilterSettings() {
        // Delegates to createFilterSettings on every call, so any sharing of the instance is
        // decided by that method.
        return createFilterSettings();
    }

    default DBTypes getSettingsGroup() {
        return getDbType();
    }

    default ObnerixEnums.CommonListViewTypes getSettingsKey() {
        return getListViewType();
    }

    default ArrayList getActions() {
        return getMenuActions();
    }

    default ArrayList getSupportedActions() {
        return getMenuActions();
    }

    default String getEmptyText() {
        return getEmptyHint();
    }

    default int getThemeColor() {
        return getActiveColorId();
    }

    default long getTotalCount() {
        return countItems();
    }

    /** A tab of a pager (home button) rather than a list opened from a report (back button). */
    default boolean isRoot() {
        // True for every list view type except PlatformReport, including when the type is null.
        return getListViewType() != ObnerixEnums.CommonListViewTypes.PlatformReport;
    }

    default boolean isTradeMode() {
        // Only the ForSale list view counts as trade mode.
        return getListViewType() == ObnerixEnums.CommonListViewTypes.ForSale;
    }

    default boolean isAddMode() {
        return allowsAdding();
    }

    /** The "add" button's menu listener: adds items of this list's category and record type. */
    default MenuListenerAdapter getMenuListener(FragmentActivity activity) {
        // A list without a record type adds items as Owned. getRecordType is called twice here, so
        // it must return the same value both times.
        return new MenuListenerAdapter(activity, getRecordType() == null ? UserRecordTypes.Owned : getRecordType(), getDbType());
    }

    default Cursor queryItemIds(ItemTableParams params) {
        return queryCursor(params);
    }
}
