// Stand-in for appcompat's list-dialog adapters (shrunk name, not served here): the multi-choice rows of a builder's items,
// or the platform names for a list of platform ids.
package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

public final class e_2 extends ArrayAdapter {
    public final AlertParams a;
    public final ListView b;

    public e_2(AlertParams params, Context context, int layoutId, CharSequence[] items, ListView listView) {
        super(context, layoutId, android.R.id.text1, items);
        this.a = params;
        this.b = listView;
    }

    public e_2(Context context, List platformIds) {
        super(context, android.R.layout.simple_list_item_1, platformIds);
        this.a = null;
        this.b = null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (a == null) {
            // Platform rows show the platform's name for the id.
            Object id = getItem(position);
            android.widget.TextView text = (android.widget.TextView) view;
            text.setText(gamedata.GameDatabaseHelper.getInstance().getPlatform((Integer) id).name);
        } else if (a.checkedItems != null && a.checkedItems[position]) {
            b.setItemChecked(position, true);
        }
        return view;
    }
}
