/*
 * Describes one of the user's own lists (collection, trade/sale or wishlist) for a database type,
 * chosen by an integer mode given at construction. The constructor turns the mode into a user
 * record type. The other methods switch on the same mode to pick the list view type, menu, empty
 * hint, loader and count. Filter settings and the active color both come from the list view type
 * chosen for the mode. Rows come from EncyclopediaDatabase, with the caller's parameters set to
 * owned records of that record type in the database type's categories.
 */
package app.obnerix.listing;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import categories.CategoryParamsFactory;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.structs.FilterSettings;

import games.GameParamsFactory;

import app.listeners.ItemListInitData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import params.ItemParamsFactory;

public final class UserRecordListSource implements ItemListInitData {
    // 1 selects the trade/sale list, 2 the wishlist, anything else the collection
    public final int mode;
    public final DBTypes dbType;
    /**
     * Derived from mode in the constructor and read by createLoader, countItems and queryCursor.
     */
    public final UserRecordTypes recordType;

    /**
     * Maps mode to record type: 0 gives Owned, 1 ForSale, 2 Wishlist, and any other value Owned.
     * dbType is stored unchanged in every branch.
     */
    public UserRecordListSource(DBTypes dbType, int mode) {
        this.mode = mode;
        switch(mode) {
            case 0:
                recordType = UserRecordTypes.Owned;
                this.dbType = dbType;
                break;
            case 1:
                recordType = UserRecordTypes.ForSale;
                this.dbType = dbType;
                break;
            case 2:
                recordType = UserRecordTypes.Wishlist;
                this.dbType = dbType;
                break;
            default:
                recordType = UserRecordTypes.Owned;
                this.dbType = dbType;
                break;
        }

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
        return true;
    }

    @Override
    public UserRecordTypes getRecordType() {
        return recordType;
    }

    @Override
    public FilterSettings createFilterSettings() {
        DBTypes dbType = this.dbType;
        // Every branch loads the same way, so modes differ only through getListViewType. For
        // example, mode 1 reads the ForSale settings, and a mode outside 0 to 2 reads the Wishlist
        // settings.
        switch(mode) {
            case 0: return AppPrefs.loadFilterSettings(dbType, getListViewType());
            case 1: return AppPrefs.loadFilterSettings(dbType, getListViewType());
            case 2: return AppPrefs.loadFilterSettings(dbType, getListViewType());
            default: return AppPrefs.loadFilterSettings(dbType, getListViewType());
        }
    }

    @Override
    public int getActiveColorId() {
        int colorID;
        // Each branch defers to getListViewType, so the color follows that mapping; for example,
        // mode 1 gives the ForSale view's color and mode 5 the Wishlist view's color.
        switch(mode){
            case 0: colorID = getListViewType().getActiveColorID();                break;
            case 1: colorID = getListViewType().getActiveColorID();                break;
            case 2: colorID = getListViewType().getActiveColorID();                break;
            default: colorID = getListViewType().getActiveColorID();                break;
        }
        return colorID;
    }

    @Override
    public ArrayList getMenuActions() {
        ArrayList menuItems;
        // All modes offer Delete and EditTags. Mode 0 adds a move to trade/sale, while mode 1,
        // mode 2 and any other value add a move to the collection.
        switch(mode) {
            case 0:
                menuItems = new ArrayList();
                menuItems.add(ItemAction.Delete);
                menuItems.add(ItemAction.EditTags);
                menuItems.add(ItemAction.MoveToTradeSell);
                break;
            case 1:
                menuItems = new ArrayList();
                menuItems.add(ItemAction.Delete);
                menuItems.add(ItemAction.EditTags);
                menuItems.add(ItemAction.MoveToCollection);
                break;
            case 2:
            default:
                menuItems = new ArrayList();
                menuItems.add(ItemAction.Delete);
                menuItems.add(ItemAction.EditTags);
                menuItems.add(ItemAction.MoveToCollection);
        }
        return menuItems;
    }

    @Override
    public ObnerixEnums.CommonListViewTypes getListViewType() {
        ObnerixEnums.CommonListViewTypes listType;
        // Mode 0 maps to Collection, 1 to ForSale, and 2 or any other value to Wishlist, while the
        // constructor gives values outside 0 to 2 the Owned record type.
        switch(mode) {
            case 0: listType = ObnerixEnums.CommonListViewTypes.Collection; break;
            case 1: listType = ObnerixEnums.CommonListViewTypes.ForSale; break;
            case 2: listType = ObnerixEnums.CommonListViewTypes.Wishlist; break;
            default: listType = ObnerixEnums.CommonListViewTypes.Wishlist;
        }
        return listType;
    }

    @Override
    public String getEmptyHint() {
        DBTypes dbType = this.dbType;
        // The hint names the database type through its toString. Modes 0 and 2 point to the +
        // button for the collection or wishlist, and mode 1 also suggests moving items from the
        // Collection list with Edit. Other values use the wishlist text.
        switch(mode) {
            case 0: return String.format("Tap + button to add %s to your collection.  Don't see your item? Add it on www.item-catalog.example!", dbType.toString());
            case 1: return String.format("Tap + button to add %s to 'Trade/Sale' OR go to 'Collection' and tap 'Edit' to move items", dbType.toString());
            case 2: return String.format("Tap + button to add %s to your wishlist.  Don't see your item? Add it on www.item-catalog.example!", dbType.toString());
            default: return String.format("Tap + button to add %s to your wishlist.  Don't see your item? Add it on www.item-catalog.example!", dbType.toString());
        }

    }

    @Override
    public ItemParamsFactory createLoader(FragmentActivity parentActivity) {
        DBTypes dbType = this.dbType;
        UserRecordTypes recordType = this.recordType;
        // Every mode builds the factory the same way: Games get a GameParamsFactory and other
        // types a CategoryParamsFactory. Each gets the mode's record type, a weak reference to the
        // activity, and a null Integer in the slot where PlatformReportListSource passes a
        // platform id.
        switch(mode) {
            case 0:
                Integer noIntegerFilter = null;
                ItemParamsFactory paramGetter;
                if (dbType == DBTypes.Games) {
                    paramGetter = new GameParamsFactory(recordType, noIntegerFilter, new WeakReference<>(parentActivity));
                } else {
                    paramGetter = new CategoryParamsFactory(recordType, new WeakReference<>(parentActivity), dbType, noIntegerFilter);
                }
                return paramGetter;
            case 1:
                Integer noIntegerFilterF = null;
                ItemParamsFactory paramGetterF;
                if (dbType == DBTypes.Games) {
                    paramGetterF = new GameParamsFactory(recordType, noIntegerFilterF, new WeakReference<>(parentActivity));
                } else {
                    paramGetterF = new CategoryParamsFactory(recordType, new WeakReference<>(parentActivity), dbType, noIntegerFilterF);
                }
                return paramGetterF;
            case 2:
            default:
                Integer noIntegerFilterW = null;
                ItemParamsFactory paramGetterW;
                if (dbType == DBTypes.Games) {
                    paramGetterW = new GameParamsFactory(recordType, noIntegerFilterW, new WeakReference<>(parentActivity));
                } else {
                    paramGetterW = new CategoryParamsFactory(recordType, new WeakReference<>(parentActivity), dbType, noIntegerFilterW);
                }
                return paramGetterW;
        }

    }

    @Override
    public long countItems() {
        UserRecordTypes recordType = this.recordType;
        DBTypes dbType = this.dbType;
        // The count comes from l0_2.countRecords on the ownership database. Mode 0 passes Owned
        // directly, which equals the stored record type for that mode; the other modes pass the
        // stored record type.
        switch(mode) {
            case 0: return l0_2.countRecords(OwnershipDatabase.instance, dbType, UserRecordTypes.Owned);
            case 1: return l0_2.countRecords(OwnershipDatabase.instance, dbType, recordType);
            case 2: return l0_2.countRecords(OwnershipDatabase.instance, dbType, recordType);
            default: return l0_2.countRecords(OwnershipDatabase.instance, dbType, recordType);
        }

    }

    @Override
    public void refresh() {
    }

    @Override
    public Cursor queryCursor(ItemTableParams queryParamsToUse) {
        UserRecordTypes recordType = this.recordType;
        DBTypes dbType = this.dbType;

        // Each branch sets the passed parameters in place to owned records of this record type in
        // this type's categories, with no platform filter set here. Any exception is printed and
        // null is returned.
        switch(mode) {
            case 0:
                try {
                    queryParamsToUse.fromOwned = true;
                    queryParamsToUse.filters.categories = dbType.toDBWebsiteTypes();
                    queryParamsToUse.filters.userRecordType = recordType;

                    return EncyclopediaDatabase.getInstance().queryItems(queryParamsToUse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 1:
                try {
                    queryParamsToUse.fromOwned = true;
                    queryParamsToUse.filters.categories = dbType.toDBWebsiteTypes();
                    queryParamsToUse.filters.userRecordType = recordType;

                    return EncyclopediaDatabase.getInstance().queryItems(queryParamsToUse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            case 2:
            default:
                try {
                    EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
                    queryParamsToUse.fromOwned = true;
                    queryParamsToUse.filters.categories = dbType.toDBWebsiteTypes();
                    queryParamsToUse.filters.userRecordType = recordType;

                    return database.queryItems(queryParamsToUse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
        }
    }
}
