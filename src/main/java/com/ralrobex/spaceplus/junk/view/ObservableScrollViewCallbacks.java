package com.ralrobex.spaceplus.junk.view;

/**
 * Scroll callbacks of StickyObservableExpandListView.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * @param scrollY    how far the content is scrolled, in pixels from its top
     * @param firstScroll true for the first move of a gesture
     * @param dragging   true while a finger moves the list
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);

    /**
     * Pixels of header above the list that count as scrolled content (added to scrollY).
     */
    int computeExtraHeadOffsetsY();
}
