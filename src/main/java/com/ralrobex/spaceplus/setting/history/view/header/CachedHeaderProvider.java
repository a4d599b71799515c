/*
 * Builds, measures and caches one header view per group id of an ExpandableBaseAdapter.
 * getHeaderView maps a position to its group id and returns the cached view when there is one.
 * Otherwise it asks the adapter for a new holder, binds it for that position, measures it against
 * the RecyclerView, lays it out at the origin and stores it. Entries are only ever added, so each
 * id's header is bound once for the life of this provider, and later positions in the same group
 * reuse that view without rebinding.
 */
package com.ralrobex.spaceplus.setting.history.view.header;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.setting.history.view.expandable.adapter.ExpandableBaseAdapter;
import com.ralrobex.spaceplus.setting.history.view.orientation.HeaderInfo;

/**
 * Caches header views from an {@link com.ralrobex.spaceplus.setting.history.view.expandable.adapter.ExpandableBaseAdapter}.
 */
public class CachedHeaderProvider implements HeaderProvider {

    private final ExpandableBaseAdapter adapter;

    private final HeaderInfo orientation;

    private final LongSparseArray<View> headerCache = new LongSparseArray<>();

    public CachedHeaderProvider(ExpandableBaseAdapter adapter, HeaderInfo orientation) {
        this.adapter = adapter;
        this.orientation = orientation;
    }

    @Override
    public View getHeaderView(RecyclerView recyclerView, int position) {
        long headerId = adapter.getGroupId(position);
        View header = headerCache.get(headerId);

        if (header == null) {
            final RecyclerView.ViewHolder headerViewHolder = adapter.createViewHolder(recyclerView);
            adapter.bindHeaderViewHolder(headerViewHolder, position);
            header = headerViewHolder.itemView;

            // If not provided, use wrap_content as default size
            if (header.getLayoutParams() == null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                header.setLayoutParams(params);
            }


            // The scrolling axis gets an unspecified size and the cross axis an exact one, so a
            // vertical list's header fills the width and takes whatever height it needs.
            int widthMeasureSpec;
            int heightMeasureSpec;
            if(orientation.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            }
            else {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
            }
            // getChildMeasureSpec removes the padding and applies the layout params. With width
            // 1080 and padding 16 + 16, MATCH_PARENT yields exactly 1048 and WRAP_CONTENT yields
            // at most 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                    recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                    recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), header.getLayoutParams().height);

            header.measure(childWidth, childHeight);
            // Laying out at 0,0 gives the header its measured size without attaching it to a
            // parent, so placing it on screen is left to the drawing code.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(headerId, header);
        }
        return header;
    }

}
