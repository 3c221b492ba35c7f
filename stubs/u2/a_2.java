// Stand-in for a sectioned RecyclerView adapter library (shrunk name u2.a_2): each section is a header (type 0) followed by its rows (type 1).
package u2;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.p1_2;

public abstract class a_2 extends o0_2 {
    public abstract int m();
    public abstract int j(int section);
    public abstract void o(RecyclerView.ViewHolder holder, int section);
    public abstract void n(RecyclerView.ViewHolder holder, int section, int row);
    public abstract void k();
    public abstract void l();

    // Returns {section, row}; row -1 is the section header.
    int[] locate(int position) {
        for (int s = 0, sections = m(); s < sections; s++) {
            if (position == 0) return new int[]{s, -1};
            position--;
            int rows = j(s);
            if (position < rows) return new int[]{s, position};
            position -= rows;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int a() {
        int count = 0;
        for (int s = 0, sections = m(); s < sections; s++) count += 1 + j(s);
        return count;
    }

    @Override
    public int getItemViewType(int position) { return locate(position)[1] < 0 ? 0 : 1; }

    @Override
    public void f(p1_2 holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) o(holder, at[0]); else n(holder, at[0], at[1]);
    }
}
