/*
 * Describes a list of the user's own records for one platform, one database type and one user
 * record type, shown in the PlatformReport view. The three values fixed at construction drive the
 * other methods. Filter settings are pinned to that platform, and the color and menu follow the
 * record type. The loader is built for that platform. The count and the row query both restrict
 * ownership data to the same platform, record type and categories. Adding is turned off while
 * ownership is tracked.
 */
package app.obnerix.listing;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import categories.CategoryParamsFactory;
import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;

import games.GameParamsFactory;

import app.listeners.ItemListInitData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import params.ItemParamsFactory;

public final class PlatformReportListSource implements ItemListInitData {
    public final int platformId;
    public final DBTypes dbType;
    public final UserRecordTypes recordType;

    public PlatformReportListSource(int platformId, DBTypes dbType, UserRecordTypes recordType) {
        super();
        this.platformId = platformId;
        this.dbType = dbType;
        this.recordType = recordType;
    }

    @Override
    public DBTypes getDbType() {
        return dbType;
    }

    @Override
    public boolean tracksOwnership() {
        return true;
    }

    @Override
    public boolean allowsAdding() {
        return false;
    }

    @Override
    public UserRecordTypes getRecordType() {
        return recordType;
    }


    @Override
    public FilterSettings createFilterSettings() {
        DBTypes dbType = this.dbType;
        FilterSettings settings = AppPrefs.loadFilterSettings(dbType, getListViewType());
        // The saved PlatformReport settings are loaded, then their platform list is replaced by
        // one holding only this platform, so any saved platform choice is dropped.
        ArrayList platformIds = new ArrayList();
        platformIds.add(platformId);
        settings.platformIds = platformIds;
        return settings;
    }

    @Override
    public int getActiveColorId() {
        // Uses the color of the list view that matches the record type; for example, ForSale gives
        // the ForSale view's color. Any type other than Owned, ForSale or Wishlist falls back to
        // the Collection color.
        switch (recordType) {
            case Owned:
                return ObnerixEnums.CommonListViewTypes.Collection.getActiveColorID();
            case ForSale:
                return ObnerixEnums.CommonListViewTypes.ForSale.getActiveColorID();
            case Wishlist:
                return ObnerixEnums.CommonListViewTypes.Wishlist.getActiveColorID();
            default:
                return ObnerixEnums.CommonListViewTypes.Collection.getActiveColorID();
        }
    }

    @Override
    public ArrayList getMenuActions() {
        ArrayList menuItems;


        menuItems = new ArrayList();
        menuItems.add(ItemAction.Delete);
        menuItems.add(ItemAction.EditTags);
        // Delete and EditTags are always offered. Owned records can also move to trade/sale, and
        // ForSale records can move back to the collection. Wishlist and other types get no move
        // action.
        switch (recordType) {
            case Owned:
                menuItems.add(ItemAction.MoveToTradeSell);
                break;
            case ForSale:
                menuItems.add(ItemAction.MoveToCollection);
                break;
            default:
                break;
        }
        return menuItems;
    }

    @Override
    public ObnerixEnums.CommonListViewTypes getListViewType() {
        return ObnerixEnums.CommonListViewTypes.PlatformReport;
    }

    @Override
    public String getEmptyHint() {
        return "";
    }

    @Override
    public ItemParamsFactory createLoader(FragmentActivity activity) {
        int platformId = this.platformId;
        UserRecordTypes recordType = this.recordType;
        DBTypes dbType = this.dbType;

        ItemParamsFactory paramGetter;
        // Games get a GameParamsFactory and every other database type a CategoryParamsFactory.
        // Both receive the platform id and only a weak reference to the activity, so the factory
        // does not keep the activity alive.
        if (dbType == DBTypes.Games) {
            paramGetter = new GameParamsFactory(recordType, platformId, new WeakReference<>(activity));
        } else {
            paramGetter = new CategoryParamsFactory(recordType, new WeakReference<>(activity), dbType, platformId);
        }

        return paramGetter;
    }

    @Override
    public long countItems() {
        // Counts ownership rows whose platform, record type value and category all match, with the
        // IN list built from this type's categories. A null cursor yields -1; otherwise the first
        // column is returned as the count.
        Cursor ownedCountCursor = OwnershipDatabase.instance.rawQuery("SELECT COUNT(*) FROM ownership where platform_id = " + platformId
                + " AND user_record_type = " + recordType.getValue()
                + " AND category_id IN " + DBWebsiteTypes.toString(dbType.toDBWebsiteTypes()));
        if (ownedCountCursor != null) {
            int result = ownedCountCursor.getInt(0);
            h0_2.closeCursor(ownedCountCursor);

            return result;
        } else {
            return -1;
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public Cursor queryCursor(ItemTableParams queryParamsToUse) {
        try {
            EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
            // The passed parameters are set in place to read owned records of this record type, in
            // this type's categories and on this platform only. The platform list is replaced, not
            // appended to. Exceptions are printed and give a null cursor.
            queryParamsToUse.fromOwned = true;
            queryParamsToUse.filters.categories = dbType.toDBWebsiteTypes();
            queryParamsToUse.filters.userRecordType = recordType;
            queryParamsToUse.filters.platforms = new ArrayList();
            queryParamsToUse.filters.platforms.add(platformId);

            return database.queryItems(queryParamsToUse);


        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }
}
