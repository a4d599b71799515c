package com.ralrobex.spaceplus.setting.history.view.orientation;

import android.support.v7.widget.RecyclerView;

/**
 * Tells the sticky header code how a RecyclerView lays out its rows.
 */
public interface HeaderInfo {

    /**
     * LinearLayoutManager.VERTICAL or HORIZONTAL.
     */
    int getOrientation(RecyclerView parent);

    boolean isReverseLayout(RecyclerView parent);
}
