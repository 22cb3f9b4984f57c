/*
 * Shows an optional full-width header above a grid's items by wrapping the grid's adapter.
 * addHeaderView puts the view in a FrameLayout that measures to the grid's inner width. setAdapter
 * then wraps the given adapter in HeaderAdapter, which reserves the first numColumns positions for
 * the header and blank cells and shifts every item by that count. onMeasure hands the measured
 * column count to HeaderAdapter, and changes in the wrapped adapter are forwarded so the grid
 * redraws.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose header is shown as its first row, across the full width. The header row takes
 * getNumColumns() positions (the header and blank cells), so item positions start after it.
 * Add the header before setAdapter.
 */
public class HeaderGridView extends GridView {
    /**
     * Null until addHeaderView runs; while it is null, setAdapter passes adapters through
     * unwrapped.
     */
    private FrameLayout header;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        header = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // As wide as the grid, not as its first column.
                int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        header.addView(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through as is, since HeaderAdapter registers an observer on the
        // adapter it wraps.
        super.setAdapter(header == null || adapter == null ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is known only now; the header row must match it.
        if (getAdapter() instanceof HeaderAdapter)
            ((HeaderAdapter) getAdapter()).setNumColumns(getNumColumns());
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter adapter;
        /**
         * Starts at 1, so the header alone takes position 0 until the first measure reports the
         * real column count.
         */
        private int numColumns = 1;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change and invalidation events, so the grid refreshes
            // when its items change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        void setNumColumns(int columns) {
            // Non-positive counts are ignored. An unchanged count sends no notification, so
            // repeated measures with the same count do not refresh the grid again.
            if (columns > 0 && columns != numColumns) {
                numColumns = columns;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            // Example: 3 columns and 5 items give 8 positions. Position 0 is the header, 1 and 2
            // are blanks, and 3 to 7 map to items 0 to 4.
            return numColumns + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < numColumns ? null : adapter.getItem(position - numColumns);
        }

        @Override
        public long getItemId(int position) {
            return position < numColumns ? -1 : adapter.getItemId(position - numColumns);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because the positions of the header row are disabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= numColumns && adapter.isEnabled(position - numColumns);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The header row is never recycled.
            return position < numColumns ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - numColumns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The same header view is returned on every bind, and convertView is not used for it.
            if (position == 0) return header;
            if (position < numColumns) {
                // Blank cells as high as the header, so the next row starts below it.
                View blank = new View(parent.getContext());
                blank.setMinimumHeight(header.getMeasuredHeight());
                return blank;
            }
            return adapter.getView(position - numColumns, convertView, parent);
        }
    }
}
