// Stand-in for androidx.recyclerview's ViewHolder under its shrunk name p1_2.
package androidx.recyclerview.widget;

import android.view.View;

public class p1_2 extends RecyclerView.ViewHolder {
    public p1_2(View itemView) { super(itemView); }
}
