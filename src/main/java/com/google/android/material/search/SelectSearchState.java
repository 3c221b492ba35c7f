// The select screen's search state:
// a selection queue, report flag, record type, orphan id, query, filter and database type.
package com.google.android.material.search;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;

import java.util.HashSet;

public final class SelectSearchState {
    public final int kind;
    /**
     * A HashSet, so selecting the same item twice keeps one entry, as judged by ItemIDStruct's
     * equals and hashCode.
     */
    public HashSet<ItemIDStruct> selectedIds = new HashSet<>();
    public boolean fromReport;
    public Object recordType;
    public Object orphanId;
    /**
     * Starts empty rather than null, so string calls on the query need no null check.
     */
    public String query = "";
    public FilterSettings filter = FilterSettings.createDefault();
    public DBTypes dbType;

    public SelectSearchState(int kind) {
        this.kind = kind;
    }
}
