// The select screen's search state kept under material's shrunk name search.b_2:
// a selection queue, report flag, record type, orphan id, query, filter and database type.
package com.google.android.material.search;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.structs.ItemIDStruct;

import java.util.HashSet;

public final class b_2 {
    public final int q;
    public HashSet<ItemIDStruct> a = new HashSet<>();
    public boolean b;
    public Object c;
    public Object d;
    public String e = "";
    public FilterSettings f = FilterSettings.createDefault();
    public DBTypes g;

    public b_2(int kind) {
        this.q = kind;
    }
}
