// Stand-in for appcompat's AlertController list item listener (shrunk name, not served here): hands the row to the builder's listener.
package androidx.appcompat.app;

import android.view.View;
import android.widget.AdapterView;

public final class f_2 implements AdapterView.OnItemClickListener {
    public final AlertParams a;
    public final int b;
    public final AlertController c;

    public f_2(AlertParams params, int kind, AlertController controller) {
        this.a = params;
        this.b = kind;
        this.c = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        a.onClickListener.onClick(c.dialog, position);
        // A plain list closes on a pick; a single-choice list stays until a button is pressed.
        if (!a.isSingleChoice) {
            c.dialog.dismiss();
        }
    }
}
