// Stand-in for the sticky-grid-headers widget (a GridView with section header rows); the headers
// scroll with the grid here rather than staying pinned at the top.
package com.priviren.xcloud.thirdparty.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that shows a StickyGridHeadersBaseAdapter with one full-width header row before the
 * items of each section. Item listeners get positions of the given adapter; a tap on a header
 * goes to the listener set with a(l).
 */
public class StickyGridHeadersGridView extends GridView {
    private int requestedColumns;
    private l headerClickListener;
    private float lastTouchX;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the header click listener. */
    public void a(l listener) {
        headerClickListener = listener;
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    int columns() {
        int n = getNumColumns();
        if (n <= 0) {
            n = requestedColumns;
        }
        return n <= 0 ? 1 : n;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Only a StickyGridHeadersBaseAdapter gets header rows in this stub; the StickyGridHeaders
        // library also wraps its simple header adapter type into sections, whereas here that
        // adapter and any other adapter are passed to the grid as they are, with no headers.
        if (adapter instanceof StickyGridHeadersBaseAdapter) {
            adapter = new SectionAdapter((StickyGridHeadersBaseAdapter) adapter);
        }
        super.setAdapter(adapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int before = getNumColumns();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The row layout depends on the column count, which is known only after measuring.
        if (before != getNumColumns() && getAdapter() instanceof SectionAdapter) {
            ((SectionAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchX = ev.getX();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Slot slot = slotAt(position);
                if (slot == null) {
                    listener.onItemClick(parent, view, position, id);
                } else if (slot.kind == Slot.ITEM) {
                    listener.onItemClick(parent, view, slot.index, id);
                } else if (slot.kind == Slot.HEADER && headerClickListener != null) {
                    View header = ((FrameLayout) view).getChildAt(0);
                    headerClickListener.a(header, slot.index, lastTouchX - view.getLeft());
                }
            }
        });
    }

    @Override
    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        if (listener == null) {
            super.setOnItemLongClickListener(null);
            return;
        }
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Slot slot = slotAt(position);
                if (slot == null) {
                    return listener.onItemLongClick(parent, view, position, id);
                }
                return slot.kind == Slot.ITEM && listener.onItemLongClick(parent, view, slot.index, id);
            }
        });
    }

    private Slot slotAt(int position) {
        if (!(getAdapter() instanceof SectionAdapter)) {
            return null;
        }
        return ((SectionAdapter) getAdapter()).slot(position);
    }

    /** What one grid cell holds: a header, an empty filler cell, or an item of the adapter. */
    static final class Slot {
        static final int HEADER = 0;
        static final int FILLER = 1;
        static final int ITEM = 2;
        final int kind;
        /** Section for a header, adapter position for an item. */
        final int index;

        Slot(int kind, int index) {
            this.kind = kind;
            this.index = index;
        }
    }

    /** Lays the sections out in cells: header, fillers to the row end, items, fillers. */
    final class SectionAdapter extends BaseAdapter {
        final StickyGridHeadersBaseAdapter delegate;
        private final List<Slot> slots = new ArrayList<Slot>();
        int headerHeight;

        SectionAdapter(StickyGridHeadersBaseAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
            rebuild();
        }

        @Override
        public void notifyDataSetChanged() {
            rebuild();
            super.notifyDataSetChanged();
        }

        private void rebuild() {
            slots.clear();
            int cols = columns();
            int sections = delegate.getNumHeaders();
            if (sections <= 0) {
                for (int i = 0; i < delegate.getCount(); i++) {
                    slots.add(new Slot(Slot.ITEM, i));
                }
                return;
            }
            int position = 0;
            for (int s = 0; s < sections; s++) {
                slots.add(new Slot(Slot.HEADER, s));
                for (int f = 1; f < cols; f++) {
                    slots.add(new Slot(Slot.FILLER, s));
                }
                int count = delegate.getCountForHeader(s);
                for (int i = 0; i < count; i++) {
                    slots.add(new Slot(Slot.ITEM, position++));
                }
                while (count % cols != 0) {
                    slots.add(new Slot(Slot.FILLER, s));
                    count++;
                }
            }
        }

        Slot slot(int position) {
            return position >= 0 && position < slots.size() ? slots.get(position) : null;
        }

        @Override
        public int getCount() {
            return slots.size();
        }

        @Override
        public Object getItem(int position) {
            Slot slot = slots.get(position);
            return slot.kind == Slot.ITEM ? delegate.getItem(slot.index) : null;
        }

        @Override
        public long getItemId(int position) {
            Slot slot = slots.get(position);
            return slot.kind == Slot.ITEM ? delegate.getItemId(slot.index) : -1L;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            Slot slot = slots.get(position);
            if (slot.kind == Slot.ITEM) {
                int type = delegate.getItemViewType(slot.index);
                return type < 0 ? type : type + 2;
            }
            return slot.kind;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return slots.get(position).kind != Slot.FILLER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Slot slot = slots.get(position);
            if (slot.kind == Slot.ITEM) {
                return delegate.getView(slot.index, convertView, parent);
            }
            if (slot.kind == Slot.FILLER) {
                if (convertView == null) {
                    return new FillerView(getContext());
                }
                // Measured again, since its row may differ from the one it filled before.
                convertView.forceLayout();
                return convertView;
            }
            HeaderView header = convertView instanceof HeaderView ? (HeaderView) convertView
                    : new HeaderView(getContext());
            View old = header.getChildCount() > 0 ? header.getChildAt(0) : null;
            View view = delegate.getHeaderView(slot.index, old, header);
            if (view != old) {
                header.removeAllViews();
                header.addView(view);
            }
            return header;
        }

        /** Spans the whole grid width, over the filler cells of its row. */
        final class HeaderView extends FrameLayout {
            HeaderView(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = StickyGridHeadersGridView.this.getWidth()
                        - StickyGridHeadersGridView.this.getPaddingLeft()
                        - StickyGridHeadersGridView.this.getPaddingRight();
                if (width <= 0) {
                    width = MeasureSpec.getSize(widthMeasureSpec);
                }
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                headerHeight = getMeasuredHeight();
            }
        }

        /**
         * An empty cell as high as the cell before it in its row, since the grid takes a row's
         * height from the row's last cell.
         */
        final class FillerView extends View {
            FillerView(Context context) {
                super(context);
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = headerHeight;
                if (getParent() instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) getParent();
                    int index = parent.indexOfChild(this);
                    if (index > 0) {
                        height = parent.getChildAt(index - 1).getMeasuredHeight();
                    }
                }
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
            }
        }
    }
}
