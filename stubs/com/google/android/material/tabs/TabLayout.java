// Stand-in for material's TabLayout (not served here): a row of tabs (declared by TabItem children or
// added in code) with a selection indicator; a click selects the tab and tells the listeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    public interface BaseOnTabSelectedListener<T extends Tab> {
        void onTabSelected(T tab);
        void onTabUnselected(T tab);
        void onTabReselected(T tab);
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    public static class Tab {
        public TabLayout parent;
        public TextView view;
        public CharSequence text;
        public Object tag;
        public int position = -1;

        public int getPosition() { return position; }
        public CharSequence getText() { return text; }
        public Object getTag() { return tag; }
        public Tab setTag(Object tag) { this.tag = tag; return this; }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) view.setText(text);
            return this;
        }

        public void select() {
            // A tab with no parent is ignored here without a word, whereas Material's Tab.select
            // throws IllegalArgumentException.
            if (parent != null) parent.selectTab(this, true);
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }
    }

    public final ArrayList<BaseOnTabSelectedListener> selectedListeners = new ArrayList<>();
    public final ArrayList<Tab> tabs = new ArrayList<>();
    public boolean U;
    public Tab selectedTab;
    public float indicatorPosition = -1f;
    public final Paint indicatorPaint = new Paint();
    public final int indicatorHeight;

    public TabLayout(Context context) { this(context, null); }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedValue value = new TypedValue();
        int color = 0xFFFFFFFF;
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            color = value.data;
        }
        indicatorPaint.setColor(color);
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Material's TabLayout throws IllegalArgumentException for any child that is not a
        // TabItem; here such a child is added as an ordinary view, and a TabItem becomes a tab
        // that keeps only its text and drops its icon.
        if (child instanceof TabItem) {
            TabItem item = (TabItem) child;
            addTab(newTab().setText(item.text));
            return;
        }
        super.addView(child, index, params);
    }

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setAllCaps(true);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        int normal = view.getCurrentTextColor();
        view.setTextColor(new android.content.res.ColorStateList(new int[][] {{android.R.attr.state_selected}, {}},
                new int[] {normal, (normal & 0x00FFFFFF) | 0xA0000000}));
        view.setOnClickListener(v -> tab.select());
        tab.view = view;
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        if (tab.view == null) tab.view = newTab().view;
        tab.view.setText(tab.text);
        super.addView(tab.view, -1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) selectTab(tab, true);
    }

    public void removeAllTabs() {
        for (Tab tab : tabs) removeView(tab.view);
        tabs.clear();
        selectedTab = null;
    }

    public int getTabCount() { return tabs.size(); }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void addOnTabSelectedListener(BaseOnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) selectedListeners.add(listener);
    }

    public void selectTab(Tab tab) { selectTab(tab, true); }

    /** Selects the tab (null clears the selection) and tells the listeners. */
    @SuppressWarnings("unchecked")
    public void selectTab(Tab tab, boolean updateIndicator) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tab != null) {
                for (BaseOnTabSelectedListener l : new ArrayList<>(selectedListeners)) l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (tab != null && updateIndicator) indicatorPosition = tab.position;
        updateSelectedViews(tab == null ? Math.round(indicatorPosition) : tab.position);
        if (previous != null) {
            for (BaseOnTabSelectedListener l : new ArrayList<>(selectedListeners)) l.onTabUnselected(previous);
        }
        if (tab != null) {
            for (BaseOnTabSelectedListener l : new ArrayList<>(selectedListeners)) l.onTabSelected(tab);
        }
        invalidate();
    }

    public void setScrollPosition(int position, float offset, boolean updateSelectedText) {
        setScrollPosition(position, offset, updateSelectedText, true, true);
    }

    /** Moves the indicator to position + offset without changing the selected tab. */
    public void setScrollPosition(int position, float offset, boolean updateSelectedText, boolean updateIndicator, boolean animate) {
        if (position < 0 || position >= tabs.size()) return;
        if (updateIndicator) indicatorPosition = position + offset;
        if (updateSelectedText) updateSelectedViews(Math.round(position + offset));
        invalidate();
    }

    private void updateSelectedViews(int position) {
        for (Tab t : tabs) t.view.setSelected(t.position == position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorPosition < 0 || tabs.isEmpty()) return;
        int index = (int) indicatorPosition;
        if (index >= tabs.size()) return;
        View view = tabs.get(index).view;
        float left = view.getLeft() + (indicatorPosition - index) * view.getWidth();
        canvas.drawRect(left, getHeight() - indicatorHeight, left + view.getWidth(), getHeight(), indicatorPaint);
    }
}
