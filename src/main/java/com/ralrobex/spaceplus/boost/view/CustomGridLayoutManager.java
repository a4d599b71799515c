package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A one-column grid whose vertical scrolling can be switched off, so the list stays still while
 * the boost screen animates it.
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context, 1);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
