package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Expandable list of the junk screens. It keeps a header view (owned by the screen) pinned over
 * its top that shows the group scrolled under it and is pushed up by the next group, reports how
 * far it is scrolled (ObservableScrollViewCallbacks), and can be frozen during animations.
 */
public class StickyObservableExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * The screen's side of the pinned header.
     */
    public interface OnHeaderUpdateListener {
        /**
         * Show the header for the group; dataChanged asks to bind it again even for the same
         * group.
         */
        void updatePinnedHeader(int groupPosition, boolean dataChanged);

        void hideHeaderView();

        int getHeaderHeight();

        /**
         * Moves the header up (negative offset) while the next group pushes it out.
         */
        void onTopTrans(int offset);
    }

    private OnHeaderUpdateListener headerListener;
    private ObservableScrollViewCallbacks scrollCallbacks;
    private boolean shouldDrawHead = false;
    private boolean disableScroll = false;
    private boolean dataChanged = false;

    private final SparseIntArray childrenHeights = new SparseIntArray();
    private int prevFirstVisiblePosition;
    private int prevFirstVisibleChildHeight = -1;
    private int prevScrolledChildrenHeight;
    private int prevScrollY;
    private int scrollY;
    private ScrollState scrollState = ScrollState.STOP;
    private boolean firstScroll;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            post(new Runnable() {
                @Override
                public void run() {
                    updateHeader();
                }
            });
        }
    };
    private ExpandableListAdapter observedAdapter;

    public StickyObservableExpandListView(Context context) {
        this(context, null);
    }

    public StickyObservableExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        this.headerListener = listener;
        if (listener == null && observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
            observedAdapter = null;
        } else if (listener != null && observedAdapter == null && getExpandableListAdapter() != null) {
            observedAdapter = getExpandableListAdapter();
            observedAdapter.registerDataSetObserver(observer);
        }
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.scrollCallbacks = callbacks;
    }

    /**
     * Turns the pinned header on or off; off hides it at once.
     */
    public void setShouldDrawHead(boolean shouldDrawHead) {
        this.shouldDrawHead = shouldDrawHead;
        if (!shouldDrawHead && headerListener != null) {
            headerListener.hideHeaderView();
        } else {
            updateHeader();
        }
    }

    /**
     * While disabled the list ignores finger scrolling.
     */
    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (disableScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollCallbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = true;
            dragging = true;
            scrollCallbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    scrollCallbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        trackScroll();
        updateHeader();
    }

    /**
     * Works out the scroll distance from the heights of the rows gone by, since a list only knows
     * the rows on screen.
     */
    private void trackScroll() {
        if (scrollCallbacks == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = first, j = 0; i <= getLastVisiblePosition() && j < getChildCount(); i++, j++) {
            childrenHeights.put(i, getChildAt(j).getHeight());
        }
        View firstChild = getChildAt(0);
        if (prevFirstVisibleChildHeight < 0 || first == 0) {
            prevFirstVisibleChildHeight = firstChild.getHeight();
            prevScrolledChildrenHeight = 0;
        } else if (prevFirstVisiblePosition < first) {
            int skipped = 0;
            for (int i = first - 1; i > prevFirstVisiblePosition; i--) {
                skipped += childrenHeights.get(i, firstChild.getHeight());
            }
            prevScrolledChildrenHeight += prevFirstVisibleChildHeight + skipped;
            prevFirstVisibleChildHeight = firstChild.getHeight();
        } else if (first < prevFirstVisiblePosition) {
            int skipped = 0;
            for (int i = prevFirstVisiblePosition - 1; i > first; i--) {
                skipped += childrenHeights.get(i, firstChild.getHeight());
            }
            prevScrolledChildrenHeight -= firstChild.getHeight() + skipped;
            prevFirstVisibleChildHeight = firstChild.getHeight();
        }
        prevFirstVisiblePosition = first;
        scrollY = prevScrolledChildrenHeight - firstChild.getTop() + getPaddingTop();
        scrollCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
        firstScroll = false;
        if (prevScrollY < scrollY) {
            scrollState = ScrollState.UP;
        } else if (scrollY < prevScrollY) {
            scrollState = ScrollState.DOWN;
        } else {
            scrollState = ScrollState.STOP;
        }
        prevScrollY = scrollY;
    }

    /**
     * Pins the group whose row (or child rows) is at the top, and lets the next group's row push
     * the header up. Nothing is pinned while a header view of the list is still at the top.
     */
    private void updateHeader() {
        if (headerListener == null || !shouldDrawHead || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || group < 0) {
            // A header view (the spacer) is on top: pin only once it has gone past the top.
            View top = getChildAt(0);
            if (top != null && top.getBottom() > 0 && getChildCount() > 1) {
                headerListener.hideHeaderView();
                return;
            }
            group = 0;
        }
        if (getExpandableListAdapter() == null || group >= getExpandableListAdapter().getGroupCount()) {
            headerListener.hideHeaderView();
            return;
        }
        headerListener.updatePinnedHeader(group, dataChanged);
        dataChanged = false;
        int headerHeight = headerListener.getHeaderHeight();
        int offset = 0;
        int nextFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int index = nextFlat - first;
        if (group + 1 < getExpandableListAdapter().getGroupCount() && index >= 0 && index < getChildCount()) {
            int nextTop = getChildAt(index).getTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }
        headerListener.onTopTrans(offset);
    }
}
