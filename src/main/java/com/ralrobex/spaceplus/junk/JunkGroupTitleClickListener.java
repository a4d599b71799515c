/*
 * Forwards a tap on a group title row to the delegate's listener with the row's current adapter
 * position. The listener is read at click time, and a null listener means the tap is ignored.
 */
package com.ralrobex.spaceplus.junk;

import android.view.View;

class JunkGroupTitleClickListener implements View.OnClickListener{
    final JunkGroupTitleHolder holder;
    final JunkGroupTitleDelegate delegate;
    JunkGroupTitleClickListener(JunkGroupTitleHolder holder,JunkGroupTitleDelegate delegate){
        this.holder = holder;
        this.delegate = delegate;
    }
    @Override
    public void onClick(View v) {
        if(holder.delegate.listener != null){
            holder.delegate.listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
