package com.ralrobex.spaceplus.main.view;

/**
 * One named value of AbsDashScanHelper. value is what is shown; target is where it is heading.
 */
class Channel {
    String name;
    int value;
    int target;
}
