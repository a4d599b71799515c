package com.ralrobex.spaceplus.setting.history.view.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Provides header views for the items of a RecyclerView.
 */
public interface HeaderProvider {

    /**
     * Get the header view for a position.
     *
     * @param recyclerView RecyclerView
     * @param position     The absolute position of an item.
     * @return The header view.
     */
    View getHeaderView(RecyclerView recyclerView, int position);

}
