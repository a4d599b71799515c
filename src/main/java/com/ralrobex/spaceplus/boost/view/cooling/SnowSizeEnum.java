/*
 * Three snow size constants, each holding a code from 0 to 2.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

public enum SnowSizeEnum {
    MINI(0), NORMAL(1), BIG(2);
    private int value = 0;

    private SnowSizeEnum(int value) {
        this.value = value;
    }
}
