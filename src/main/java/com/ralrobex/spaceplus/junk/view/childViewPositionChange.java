package com.ralrobex.spaceplus.junk.view;

import android.view.View;

/**
 * Hears each move of the view dragged in a DragableLayout.
 */
public interface childViewPositionChange {
    void onViewPositionChanged(View changedView, int left, int top, int dx, int dy);
}
