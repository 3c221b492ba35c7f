// The app's three-argument runnable dispatcher for loaded results:
// 7 shows a loaded item cursor in the item list; 8 runs a callable on a pool thread and hands its result to a
// consumer on the main thread.
package androidx.emoji2.text;

import android.app.Activity;
import android.database.Cursor;

import java.util.concurrent.Callable;

import app.adapters.ItemListAdapter;
import app.browse.ItemListFragment;
import banner.ExecutorHolder;

/**
 * The three object fields change type by kind. For 7 they are fragment, activity and cursor; for
 * any other kind they are executor holder, callable and consumer.
 */
public final class LoadResultTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public LoadResultTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7: {
                ItemListFragment fragment = (ItemListFragment) first;
                Activity activity = (Activity) second;
                Cursor cursor = (Cursor) third;
                // A detached fragment cannot display the result, so the cursor is closed here
                // because no adapter will take it over.
                if (fragment.getActivity() == null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    return;
                }
                ItemListAdapter adapter = fragment.adapter;
                // The first result builds the adapter and attaches it to recyclerView; later
                // results swap their cursor into the existing adapter.
                if (adapter == null) {
                    adapter = new ItemListAdapter(activity, cursor, fragment.selectedIds, fragment.cellType,
                            new androidx.appcompat.app.ItemRowClickListener(fragment, 8), new app.browse.LongClickListener(fragment, 0), fragment.initArgs.getDbType(), fragment.initArgs.getRecordType());
                    fragment.adapter = adapter;
                    fragment.recyclerView.setAdapter(adapter);
                } else {
                    // The old cursor is closed before the swap, except when the same cursor
                    // arrives again, which would otherwise close the one still in use.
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
                ExecutorHolder holder = (ExecutorHolder) first;
                Callable callable = (Callable) second;
                n0.Consumer consumer = (n0.Consumer) third;
                Object result;
                try {
                    // An exception from the callable is swallowed and delivered as null, so the
                    // consumer cannot tell a failure from a genuine null result.
                    result = callable.call();
                } catch (Exception e) {
                    result = null;
                }
                final Object value = result;
                // The consumer runs later through mainHandler.post, on that handler's thread, not
                // inside run.
                holder.mainHandler.post(() -> consumer.accept(value));
                return;
            }
        }
    }
}
