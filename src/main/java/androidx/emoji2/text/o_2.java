// The app's three-argument runnable dispatcher R8 placed under this emoji2 name:
// 7 shows a loaded item cursor in the item list; 8 runs a callable on a pool thread and hands its result to a
// consumer on the main thread.
package androidx.emoji2.text;

import android.app.Activity;
import android.database.Cursor;

import java.util.concurrent.Callable;

import app.adapters.ItemListAdapter;
import app.browse.ItemListFragment;
import banner.ExecutorHolder;

public final class o_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public o_2(Object first, Object second, Object third, int kind) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (d) {
            case 7: {
                ItemListFragment fragment = (ItemListFragment) a;
                Activity activity = (Activity) b;
                Cursor cursor = (Cursor) c;
                if (fragment.getActivity() == null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                ItemListAdapter adapter = fragment.adapter;
                if (adapter == null) {
                    adapter = new ItemListAdapter(activity, cursor, fragment.selectedIds, fragment.cellType,
                            new androidx.appcompat.app.c_2(fragment, 8), new app.browse.LongClickListener(fragment, 0), fragment.initArgs.getDbType(), fragment.initArgs.getRecordType());
                    fragment.adapter = adapter;
                    fragment.recyclerView.setAdapter(adapter);
                } else {
                    if (adapter.cursor != null && adapter.cursor != cursor) {
                        adapter.cursor.close();
                    }
                    adapter.cursor = cursor;
                    adapter.notifyDataSetChanged();
                }
                fragment.updateEmptyState();
                fragment.updateFilterLabels();
                return;
            }
            default: {
                ExecutorHolder holder = (ExecutorHolder) a;
                Callable callable = (Callable) b;
                n0.Consumer consumer = (n0.Consumer) c;
                Object result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    result = null;
                }
                final Object value = result;
                holder.mainHandler.post(() -> consumer.accept(value));
                return;
            }
        }
    }
}
