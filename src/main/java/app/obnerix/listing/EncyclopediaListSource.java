/*
 * Describes the encyclopedia-wide item list for one database type. Ownership is not tracked,
 * adding is allowed, and the menu offers adding an item to the collection, the trade/sale list or
 * the wishlist. Filter settings and the active color both come from the Encyclopedia list view
 * type. Rows come from the shared EncyclopediaDatabase instance. The caller's query parameters are
 * rewritten so the query looks outside owned records and is limited to this database type's
 * categories.
 */
package app.obnerix.listing;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;

import app.listeners.ItemListInitData;

import java.util.ArrayList;

import params.ItemParamsFactory;

public final class EncyclopediaListSource implements ItemListInitData {
    public final DBTypes dbType;
    public EncyclopediaListSource(DBTypes dbType) {
        this.dbType = dbType;
    }

    @Override
    public DBTypes getDbType() {
        return dbType;
    }

    @Override
    public boolean tracksOwnership() {
        return false;
    }

    @Override
    public boolean allowsAdding() {
        return true;
    }

    @Override
    public UserRecordTypes getRecordType() {
        // This list is not tied to any user record type, so null is returned.
        return null;
    }

    @Override
    public FilterSettings createFilterSettings() {
        DBTypes dbType = this.dbType;
        return AppPrefs.loadFilterSettings(dbType, getListViewType());
    }

    @Override
    public int getActiveColorId() {
        return getListViewType().getActiveColorID();
    }

    @Override
    public ArrayList getMenuActions() {
        ArrayList menuItems = new ArrayList();
        menuItems.add(ItemAction.AddToCollection);
        menuItems.add(ItemAction.AddToTradeSell);
        menuItems.add(ItemAction.AddToWishlist);
        return menuItems;
    }

    @Override
    public ObnerixEnums.CommonListViewTypes getListViewType() {
        return ObnerixEnums.CommonListViewTypes.Encyclopedia;
    }

    @Override
    public String getEmptyHint() {
        return "Something missing? Add it at www.item-catalog.example!";
    }

    @Override
    public ItemParamsFactory createLoader(FragmentActivity activity) {
        // No loader is built for this list; callers get null.
        return null;
    }

    @Override
    public long countItems() {
        return EncyclopediaDatabase.getInstance().countItems(dbType);
    }

    @Override
    public void refresh() {
    }

    /**
     * The passed ItemTableParams is changed in place, so the caller's object keeps fromOwned false
     * and this type's category filter after the call. Any exception is printed and becomes a null
     * cursor.
     */
    @Override
    public Cursor queryCursor(ItemTableParams queryParams) {
        try {
            EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
            queryParams.fromOwned = false;
            queryParams.filters.categories = dbType.toDBWebsiteTypes();
            return database.queryItems(queryParams);

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

}
