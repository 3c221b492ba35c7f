/*
 * Fragment that lists upcoming or recent releases under date headings in a single-column grid. The
 * list kind comes from the ListViewType name in its arguments. reloadReleases queries the
 * encyclopedia database for item stamps, and groupByDate turns consecutive stamps with equal times
 * into labelled groups. The groups go into a ReleaseListAdapter that is built once and then
 * reused. onActivityCreated sets up the recycler view, and onResume reloads only while needsReload
 * is set, which each reload clears. An RESULT_OK activity result reloads at once.
 */
package app.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemListState;
import adapters.ReleaseListAdapter;
import broadcast.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GEDBQueryBuilder;
import com.belredex.obnerix.view.CellType;
import decoration.SpacingDecoration;
import app.filters.Throttle;
import helpers.AppVersionHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class UpcomingReleasesFragment extends Fragment {

    /**
     * Set from the arguments in onCreate. It decides which query reloadReleases runs.
     */
    public ListViewType listType;

    public GridLayoutManager layoutManager;

    public RecyclerView recyclerView;

    public ReleaseListAdapter adapter;

    public TextView emptyView;

    public SpacingDecoration offsetDecoration;

    /**
     * True from onResume until onStop.
     */
    public boolean resumed = false;

    /**
     * Starts true so the first onResume loads data. Cleared at the end of each reload.
     */
    public boolean needsReload = true;

    public final androidx.appcompat.app.ItemRowClickListener clickListener = new androidx.appcompat.app.ItemRowClickListener(this, 7);

    public final com.google.android.material.internal.w_2 selectionListener = new com.google.android.material.internal.w_2(this, 11);

    public final androidx.appcompat.app.ScreenUpdateReceiver receiver = new androidx.appcompat.app.ScreenUpdateReceiver(this, 6);

    /**
     * A new group starts whenever lastTimeMillis differs from the previous stamp's, even if that
     * value appeared earlier. The value is treated as seconds since the epoch and formatted in UTC
     * as the label, and zero leaves the group unlabelled. Each group's items list holds the
     * intervalMillis values. Example: times 5, 5, 7 with values 10, 11, 12 give two groups, [10,
     * 11] and [12].
     */
    public static ArrayList<ItemListState> groupByDate(final Throttle[] throttles) {
        final ArrayList<ItemListState> groups = new ArrayList<>();

        // The release query gives null when it finds no rows, as before the data is downloaded.
        if (throttles == null) {
            return groups;
        }

        // Starts below any real time, so the first stamp opens a group and the else branch always
        // finds a previous group to extend.
        long lastTimeIn = Long.MIN_VALUE;

        for (Throttle stamp : throttles) {
            if (stamp.lastTimeMillis != lastTimeIn) {
                ItemListState group = new ItemListState();

                final long secondsSinceEpoch = stamp.lastTimeMillis;

                if (secondsSinceEpoch != 0) {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Calendar takes milliseconds, so the seconds value is multiplied by 1000. For
                    // example, 90 becomes 90000.
                    calendar.setTimeInMillis(secondsSinceEpoch * 1000);

                    final CharSequence date = DateFormat.format("MMMM dd, yyyy", calendar);
                    group.label = date.toString();
                }

                group.items = new ArrayList<>();
                group.items.add(stamp.intervalMillis);

                groups.add(group);

                lastTimeIn = stamp.lastTimeMillis;
            } else {
                ArrayList<Integer> items = groups.get(groups.size() - 1).items;
                items.add(stamp.intervalMillis);
            }
        }

        return groups;
    }

    /**
     * Queries with the current time in seconds, passing -1 for upcoming and 6 for recent as the
     * second argument, then groups the rows. It needs recyclerView and emptyView from
     * setupRecyclerView, so it must run after onActivityCreated.
     */
    public final void reloadReleases() {
        final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();

        Throttle[] throttles = null;
        final long now = System.currentTimeMillis() / 1000;

        switch (listType) {
            case Upcoming:
                final String sqlString = GEDBQueryBuilder.instance(database.context).upcomingReleases(now, -1).queryStr;
                throttles = database.queryItemStamps(sqlString);
                break;
            case Recent:
                final String sqlString2 = GEDBQueryBuilder.instance(database.context).recentReleases(now, 6).queryStr;
                throttles = database.queryItemStamps(sqlString2);
                break;
        }

        // A null result and an empty array both count as an empty list.
        final boolean emptyList = throttles == null || throttles.length == 0;

        // Later reloads only swap the groups inside the existing adapter. The first reload builds
        // the adapter and attaches it.
        if (adapter != null) {
            adapter.groups = groupByDate(throttles);
        } else {
            final CellType cellType = CellType.ListCellLarge;
            adapter = new ReleaseListAdapter(
                    getContext(),
                    groupByDate(throttles),
                    cellType,
                    clickListener,
                    selectionListener);
            recyclerView.setAdapter(adapter);
        }

        // Glide.with(this) gives a request manager tied to this fragment's lifecycle. It is
        // renewed on each reload.
        adapter.requestManager = Glide.with(this);
        getContext();

        adapter.notifyItemChanged(adapter.getItemCount());

        // An empty list hides the recycler view and shows the empty view instead.
        recyclerView.setVisibility(emptyList ? View.GONE : View.VISIBLE);

        emptyView.setVisibility(emptyList ? View.VISIBLE : View.GONE);
        emptyView.setText("Downloading database!");

        // Cleared so onResume does not reload again until something sets the flag.
        needsReload = false;
    }

    /**
     * Must run after the view exists, because it reads getView(). A span count of 1 makes the grid
     * a single column, and the spacing decoration is given the same count.
     */
    private void setupRecyclerView() {
        final View layout = this.getView();

        getActivity();
        layoutManager = new GridLayoutManager();

        recyclerView = layout.findViewById(R.id.listview);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = layout.findViewById(R.id.empty_view);

        // The spacing in dp comes from an integer resource.
        int offsetDp = getResources().getInteger(R.integer.item_list_recycler_view_bottom_offset_dp);
        offsetDecoration = new SpacingDecoration(offsetDp);

        recyclerView.addItemDecoration(offsetDecoration);

        layoutManager.setSpanCount(1);
        offsetDecoration.spanCount = 1;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupRecyclerView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK triggers a reload. Any other result keeps the current list.
        if (resultCode == Activity.RESULT_OK) {
            reloadReleases();
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_upcoming_item_list_view, container, false);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retained, so fields such as the adapter and listType survive configuration changes.
        setRetainInstance(true);

        // The arguments must carry the list type name. valueOf throws if the name is missing or
        // matches no constant.
        this.listType = ListViewType.valueOf(this.getArguments().getString("com.hairyharr.obnerix.ListViewTypeMSG"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, AppVersionHelper.buildIntentFilter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // A retained adapter outlives the view, so it gets a new Glide manager and is reattached
        // when the current recycler view has no adapter.
        if (adapter != null) {
            adapter.requestManager = Glide.with(this);
            getContext();
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
        }

        if (needsReload) {
            reloadReleases();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reset on stop, not on pause, so the flag stays true while the fragment is paused but
        // still started.
        resumed = false;
    }
}
