// Stand-in for androidx.recyclerview's ViewHolder under its shrunk name p1_2: e is the item id.
package androidx.recyclerview.widget;

import android.view.View;

public class p1_2 extends RecyclerView.ViewHolder {
    public long e = -1;

    public p1_2(View itemView) { super(itemView); }
}
