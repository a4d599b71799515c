/*
 * Holds one option as a number and its display label; each format method sets both from the same
 * argument with a different string resource and returns the label, which toString also returns.
 */
package com.ralrobex.spaceplus.setting.notifysetting.option;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class OptionItem {
    public int value;
    public String label;

    public String formatMinutes(int minutes) {
        value = minutes;
        label = String.format(ResourceUtil.getString(R.string.lk), minutes);
        return label;
    }

    public String formatCount(int count) {
        value = count;
        label = String.format(ResourceUtil.getString(R.string.lr), count);
        return label;
    }

    @Override
    public String toString() {
        return label;
    }
}
