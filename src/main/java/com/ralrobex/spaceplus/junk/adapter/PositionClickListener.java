/*
 * Sends a click to the controller's item click handler, using the position fixed when the listener
 * was created.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final JunkListController owner;
    final int position;

    PositionClickListener(final JunkListController owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.onItemClick(position);

    }
}
