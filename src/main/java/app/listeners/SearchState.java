/*
 * Holds mutable search settings: the filter, the typed query (empty at start), the database type,
 * and the final set of selected item ids, which starts empty and is never replaced.
 */
package app.listeners;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;

import java.util.ArrayList;
import java.util.HashSet;

public final class SearchState {

    public FilterSettings filter;
    public ArrayList list = null;
    public String query = "";
    public DBTypes dbType = null;
    public Integer itemId = null;
    public Integer searchText = null;
    public final HashSet<ItemIDStruct> selectedIds = new HashSet<>();
    public boolean ascending = true;

}
