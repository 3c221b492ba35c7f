// Stand-in for androidx.recyclerview's RecyclerView (not served here): creates and binds one holder per adapter item and lays them out in a list or grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    Adapter adapter;
    LayoutManager layout;
    final ArrayList<ViewHolder> holders = new ArrayList<>();
    final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    public final ArrayList<OnItemTouchListener> onItemTouchListeners = new ArrayList<>();
    public OnItemTouchListener interceptingOnItemTouchListener;
    public ArrayList onChildAttachStateListeners;
    int pendingScroll = -1, pendingOffset;
    float lastTouch;
    boolean dragging;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.views.remove(this);
        this.adapter = adapter;
        if (adapter != null) adapter.views.add(this);
        rebuild();
    }

    public Adapter getAdapter() { return adapter; }

    public void setLayoutManager(LayoutManager layoutManager) {
        layout = layoutManager;
        // A manager already attached to another RecyclerView is not checked for here, while the
        // library throws IllegalArgumentException in that case.
        if (layoutManager != null) layoutManager.view = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return layout; }

    public void addItemDecoration(ItemDecoration decoration) { decorations.add(decoration); requestLayout(); }
    public void removeItemDecoration(ItemDecoration decoration) { decorations.remove(decoration); requestLayout(); }

    /**
     * A view that belongs to no holder gives null here, while the library throws
     * IllegalArgumentException for a view whose parent is another group.
     */
    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? -1 : h.position;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void scrollToPosition(int position) { scrollToPosition(position, 0); }

    void scrollToPosition(int position, int offset) {
        if (position < 0 || position >= getChildCount()) return;
        pendingScroll = position;
        pendingOffset = offset;
        applyPendingScroll();
        requestLayout();
    }

    private void applyPendingScroll() {
        if (pendingScroll < 0 || pendingScroll >= getChildCount() || getChildAt(pendingScroll).getHeight() + getChildAt(pendingScroll).getWidth() == 0) return;
        View c = getChildAt(pendingScroll);
        if (vertical()) scrollTo(0, clamp(c.getTop() - pendingOffset - getPaddingTop()));
        else scrollTo(clamp(c.getLeft() - pendingOffset - getPaddingLeft()), 0);
        pendingScroll = -1;
    }

    // Creates and binds a holder for every adapter item.
    void rebuild() {
        // Every holder is created anew on each call, while the library reuses holders from its
        // recycled pool.
        removeAllViews();
        holders.clear();
        if (adapter == null) return;
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder h = adapter.onCreateViewHolder(this, type);
            h.type = type;
            holders.add(h);
            bind(h, i);
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            if (h.itemView.getParent() instanceof ViewGroup) ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            addView(h.itemView, lp == null ? generateDefaultLayoutParams() : lp);
        }
        requestLayout();
    }

    void bind(ViewHolder h, int position) {
        h.position = position;
        h.itemId = adapter.stableIds ? adapter.getItemId(position) : -1;
        adapter.onBindViewHolder(h, position);
    }

    void itemChanged(int position) {
        if (position >= 0 && position < holders.size() && holders.size() == adapter.getItemCount()
                && holders.get(position).type == adapter.getItemViewType(position)) bind(holders.get(position), position);
        else rebuild();
    }

    void itemMoved(int from, int to) {
        if (from < 0 || to < 0 || from >= holders.size() || to >= holders.size()) { rebuild(); return; }
        ViewHolder h = holders.remove(from);
        holders.add(to, h);
        removeViewAt(from);
        addView(h.itemView, to);
        for (int i = 0; i < holders.size(); i++) holders.get(i).position = i;
    }

    boolean vertical() { return layout == null || layout.orientation == VERTICAL; }
    int spans() { return layout instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layout).spanCount) : 1; }

    private int contentSize;

    private int clamp(int scroll) {
        int max = Math.max(0, contentSize - (vertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight()));
        return Math.max(0, Math.min(scroll, max));
    }

    private Rect offsets(View child) {
        Rect total = new Rect(), r = new Rect();
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) child.getLayoutParams();
            total.set(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        for (ItemDecoration d : decorations) {
            r.setEmpty();
            d.getItemOffsets(r, child, this);
            total.left += r.left; total.top += r.top; total.right += r.right; total.bottom += r.bottom;
        }
        return total;
    }

    private int childSpec(int parentSpec, int used, int lpSize) {
        if (lpSize >= 0) return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
        int size = Math.max(0, MeasureSpec.getSize(parentSpec) - used);
        if (lpSize == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(parentSpec) != MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        int spans = spans(), n = getChildCount(), size = 0, cross = 0, line = 0;
        boolean vertical = vertical();
        int crossAvail = (vertical ? MeasureSpec.getSize(widthSpec) - padW : MeasureSpec.getSize(heightSpec) - padH) / spans;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            Rect o = offsets(c);
            LayoutParams lp = c.getLayoutParams();
            if (vertical) {
                c.measure(MeasureSpec.makeMeasureSpec(Math.max(0, crossAvail - o.left - o.right), MeasureSpec.EXACTLY),
                        childSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height));
                line = Math.max(line, c.getMeasuredHeight() + o.top + o.bottom);
            } else {
                c.measure(childSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                        childSpec(heightSpec, padH + o.top + o.bottom, lp.height));
                line = Math.max(line, c.getMeasuredWidth() + o.left + o.right);
                cross = Math.max(cross, c.getMeasuredHeight() + o.top + o.bottom);
            }
            if (i % spans == spans - 1 || i == n - 1) { size += line; line = 0; }
        }
        contentSize = size;
        if (vertical) setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize(size + padH, heightSpec));
        else setMeasuredDimension(resolveSize(size + padW, widthSpec), resolveSize(cross + padH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = vertical();
        int spans = spans(), n = getChildCount();
        int crossSize = ((vertical ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom())) / spans;
        int pos = vertical ? getPaddingTop() : getPaddingLeft(), line = 0;
        for (int i = 0; i < n; i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            Rect o = offsets(c);
            int col = i % spans;
            if (vertical) {
                int x = getPaddingLeft() + col * crossSize + o.left, y = pos + o.top;
                c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
                line = Math.max(line, c.getMeasuredHeight() + o.top + o.bottom);
            } else {
                int x = pos + o.left, y = getPaddingTop() + o.top;
                c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
                line = Math.max(line, c.getMeasuredWidth() + o.left + o.right);
            }
            if (col == spans - 1 || i == n - 1) { pos += line; line = 0; }
        }
        applyPendingScroll();
        // This stub scrolls itself with View.scrollTo, so scrollX and scrollY hold the offset,
        // while the library's RecyclerView ignores scrollTo and offsets its children instead.
        if (vertical) scrollTo(0, clamp(getScrollY())); else scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        for (OnItemTouchListener l : onItemTouchListeners) if (l.onInterceptTouchEvent(this, e)) { interceptingOnItemTouchListener = l; return true; }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { lastTouch = vertical() ? e.getY() : e.getX(); dragging = false; }
        else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs((vertical() ? e.getY() : e.getX()) - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) dragging = true;
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (interceptingOnItemTouchListener == null) for (OnItemTouchListener l : onItemTouchListeners) if (l.onInterceptTouchEvent(this, e)) { interceptingOnItemTouchListener = l; break; }
        int action = e.getActionMasked();
        if (interceptingOnItemTouchListener != null) {
            interceptingOnItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) interceptingOnItemTouchListener = null;
            return true;
        }
        float p = vertical() ? e.getY() : e.getX();
        // Scrolling only follows the finger, and unlike the library there is no fling after
        // release.
        if (action == MotionEvent.ACTION_MOVE) {
            int d = (int) (lastTouch - p);
            if (vertical()) scrollTo(0, clamp(getScrollY() + d)); else scrollTo(clamp(getScrollX() + d), 0);
        }
        lastTouch = p;
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() { return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) { return new MarginLayoutParams(getContext(), attrs); }

    public abstract static class Adapter {
        final ArrayList<RecyclerView> views = new ArrayList<>();
        boolean stableIds;

        public abstract int getItemCount();
        public long getItemId(int position) { return -1; }
        public int getItemViewType(int position) { return 0; }
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(ViewHolder holder, int position);

        /**
         * The flag can be changed at any time here, while the library throws IllegalStateException
         * if the adapter has registered observers.
         */
        public void setHasStableIds(boolean hasStableIds) { stableIds = hasStableIds; }
        public final void notifyDataSetChanged() { for (RecyclerView v : new ArrayList<>(views)) v.rebuild(); }
        public final void notifyItemChanged(int position) { for (RecyclerView v : new ArrayList<>(views)) v.itemChanged(position); }
        public final void notifyItemMoved(int from, int to) { for (RecyclerView v : new ArrayList<>(views)) v.itemMoved(from, to); }
        public final void notifyItemRangeChanged(int start, int count) { for (int i = start; i < start + count; i++) notifyItemChanged(i); }
        /**
         * Every holder is rebuilt here, while the library removes just the one item.
         */
        public final void notifyItemRemoved(int position) { notifyDataSetChanged(); }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1, type;
        long itemId = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() { return position; }
        public final long getItemId() { return itemId; }
    }

    public abstract static class LayoutManager {
        RecyclerView view;
        int orientation = VERTICAL;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) { }
    }
}
