package com.ralrobex.spaceplus.junk.event;

/**
 * Hears what happens on the advanced junk screens (JunkEventDispatcher).
 */
public interface JunkEventListener {
    /**
     * The checked junk size changed.
     */
    void onCheckSizeUpdate(long checkSize);

    /**
     * A group row was tapped.
     */
    void onGroupClicked(int group);

    void onSelectionChanged(int group, int item);

    void onStateChanged(int state);
}
