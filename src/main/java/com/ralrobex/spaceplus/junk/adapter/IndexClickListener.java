/*
 * Routes a row click to the controller's item click handler, using the position fixed when the
 * listener was created.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

class IndexClickListener implements View.OnClickListener {
    final JunkListController owner;
    final int position;

    IndexClickListener(final JunkListController owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.onItemClick(position);

    }
}
