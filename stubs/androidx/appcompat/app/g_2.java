// Stand-in for appcompat's AlertController multi-choice listener (shrunk name, not served here): keeps the checked flags and reports the change.
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class g_2 implements AdapterView.OnItemClickListener {
    public final AlertParams a;
    public final ListView b;
    public final AlertController c;

    public g_2(AlertParams params, ListView listView, AlertController controller) {
        this.a = params;
        this.b = listView;
        this.c = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        boolean checked = b.isItemChecked(position);
        if (a.checkedItems != null) {
            a.checkedItems[position] = checked;
        }
        a.onCheckboxClickListener.onClick(c.dialog, position, checked);
    }
}
