/*
 * Copies the storage and memory percentages from a values-changed callback into the fragment's
 * fields, then has the fragment update its percentage text.
 */
package com.ralrobex.spaceplus.main.fragment;

import com.ralrobex.spaceplus.main.view.ValuesChangedListener;

class SizeChangeListener implements ValuesChangedListener {
    final MainFragment mainFragment;

    SizeChangeListener(MainFragment thiz) {
        this.mainFragment = thiz;
    }

    @Override
    public void onValuesChanged(int sd, int mem) {
        mainFragment.sdPercent = sd;
        mainFragment.memPercent = mem;
        // Both fields are assigned first so updatePercentText reads the new pair together.
        mainFragment.updatePercentText();
    }
}
