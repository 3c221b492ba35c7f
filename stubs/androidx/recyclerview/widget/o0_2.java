// Stand-in for androidx.recyclerview's Adapter under its shrunk name o0_2: a() count, b() id, f() bind, g() create.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public abstract class o0_2 extends RecyclerView.Adapter {
    /**
     * The count defaults to 0 here, while the library's getItemCount is abstract.
     */
    public int a() { return 0; }
    public long b(int position) { return -1; }
    public void f(p1_2 holder, int position) { }
    public abstract RecyclerView.ViewHolder g(RecyclerView parent, int viewType);

    @Override public int getItemCount() { return a(); }
    @Override public long getItemId(int position) { return b(position); }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return g((RecyclerView) parent, viewType); }
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { f((p1_2) holder, position); }
}
