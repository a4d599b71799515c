package com.ralrobex.spaceplus.setting.history.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.spaceplus.setting.history.adapter.HistoryAdapter;
import com.ralrobex.spaceplus.setting.history.view.draw.StickyHeaderDecoration;
import com.ralrobex.spaceplus.setting.history.view.expandable.item.GroupItem;
import com.ralrobex.spaceplus.setting.history.view.header.CachedHeaderProvider;
import com.ralrobex.spaceplus.setting.history.view.header.HeaderProvider;
import com.ralrobex.spaceplus.setting.history.view.orientation.HeaderInfo;
import com.ralrobex.spaceplus.setting.history.view.orientation.LinearHeaderInfo;
import com.ralrobex.spaceplus.setting.history.view.sticky.calculation.HeaderOffsetCalculator;

/**
 * Keeps the date of the clean being looked at pinned to the top of the history list. While a
 * clean's own group row is fully in view it shows the date itself and no header is drawn; once
 * it scrolls away its header (HistoryAdapter's header view) stays at the top over its children,
 * until the next clean's group row pushes it out.
 */
public class HistoryItemDecoration extends RecyclerView.ItemDecoration {
    private final HistoryAdapter adapter;
    private final HeaderInfo orientation;
    private final StickyHeaderDecoration renderer;
    private final HeaderOffsetCalculator offsetCalculator = new HeaderOffsetCalculator();
    /**
     * Header ids are row positions, so the cached headers are dropped whenever rows change.
     */
    HeaderProvider headerProvider;
    private final Rect offset = new Rect();
    private final Rect margins = new Rect();

    public HistoryItemDecoration(final HistoryAdapter adapter) {
        this.adapter = adapter;
        this.orientation = new LinearHeaderInfo();
        this.renderer = new StickyHeaderDecoration(orientation);
        this.headerProvider = new CachedHeaderProvider(adapter, orientation);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headerProvider = new CachedHeaderProvider(adapter, orientation);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                onChanged();
            }
        });
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (parent.getChildCount() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        boolean vertical = orientation.getOrientation(parent) == LinearLayoutManager.VERTICAL;

        // The row nearest the start edge is the one the header belongs to.
        View first = null;
        int firstPosition = RecyclerView.NO_POSITION;
        int firstStart = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            int start = vertical ? child.getTop() : child.getLeft();
            if (first == null || start < firstStart) {
                first = child;
                firstPosition = position;
                firstStart = start;
            }
        }
        if (first == null) {
            return;
        }
        int parentStart = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        if (adapter.getItem(firstPosition) instanceof GroupItem && firstStart >= parentStart) {
            return;
        }

        View header = headerProvider.getHeaderView(parent, firstPosition);
        offsetCalculator.initMargins(margins, header);
        int left = parent.getPaddingLeft() + margins.left;
        int top = parent.getPaddingTop() + margins.top;

        // The next clean's group row pushes the header out instead of sliding under it.
        long groupId = adapter.getGroupId(firstPosition);
        View next = null;
        int nextStart = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !(adapter.getItem(position) instanceof GroupItem)
                    || adapter.getGroupId(position) == groupId) {
                continue;
            }
            int start = vertical ? child.getTop() : child.getLeft();
            if (start > firstStart && (next == null || start < nextStart)) {
                next = child;
                nextStart = start;
            }
        }
        if (next != null) {
            if (vertical) {
                top = Math.min(top, nextStart - header.getHeight() - margins.bottom);
            } else {
                left = Math.min(left, nextStart - header.getWidth() - margins.right);
            }
        }
        offset.set(left, top, left + header.getWidth(), top + header.getHeight());
        renderer.drawHeader(parent, canvas, header, offset);
    }
}
