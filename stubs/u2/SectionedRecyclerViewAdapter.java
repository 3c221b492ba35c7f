// Stand-in for a sectioned RecyclerView adapter library: each section is a header (type 0) followed by its rows (type 1).
package u2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.p1_2;

public abstract class SectionedRecyclerViewAdapter extends o0_2 {
    public abstract int getSectionCount();
    public abstract int getItemCount(int section);
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int section, int row);
    public abstract void k();
    public abstract void l();

    // Returns {section, row}; row -1 is the section header.
    int[] locate(int position) {
        for (int s = 0, sections = getSectionCount(); s < sections; s++) {
            if (position == 0) return new int[]{s, -1};
            position--;
            int rows = getItemCount(s);
            if (position < rows) return new int[]{s, position};
            position -= rows;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int a() {
        int count = 0;
        for (int s = 0, sections = getSectionCount(); s < sections; s++) count += 1 + getItemCount(s);
        return count;
    }

    @Override
    public int getItemViewType(int position) { return locate(position)[1] < 0 ? 0 : 1; }

    @Override
    public void f(p1_2 holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindHeaderViewHolder(holder, at[0]); else onBindViewHolder(holder, at[0], at[1]);
    }
}
