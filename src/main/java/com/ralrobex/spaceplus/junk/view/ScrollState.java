package com.ralrobex.spaceplus.junk.view;

/**
 * Direction of the last scroll gesture, reported when the finger leaves the list.
 */
public enum ScrollState {
    /** the list did not move */
    STOP,
    /** the content moved up (the user scrolled down the list) */
    UP,
    /** the content moved down */
    DOWN
}
