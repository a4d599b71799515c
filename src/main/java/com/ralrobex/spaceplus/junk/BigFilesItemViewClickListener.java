/*
 * Opens the activity's group dialog for the tapped row, using the holder's adapter position read
 * at click time rather than at bind time.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

class BigFilesItemViewClickListener implements View.OnClickListener{
    final BigFilesItemHolder holder;
    final BigFilesAdapter adapter;
    BigFilesItemViewClickListener(BigFilesItemHolder holder,BigFilesAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        holder.adapter.activity.showGroupDialog(holder.getAdapterPosition());

    }
}
