/*
 * Callback given the clicked group row's view and its adapter position.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

public interface OnGroupItemClickListener {
    public void onItemClick(View view, int position);
}
