/*
 * Row click listener. It flags the view holder with detailPending, then forwards the holder and
 * its model to the adapter's detail listener; the next bind resets the flag.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

class DetailClickListener implements View.OnClickListener {
    final ProcessListAdapter adapter;
    final ProcessViewHolder holder;
    final ProcessModel model;

    DetailClickListener(ProcessListAdapter adapter, ProcessViewHolder holder, ProcessModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        holder.detailPending = true;
        adapter.detailListener.onDetailClick(holder, model);
    }
}
