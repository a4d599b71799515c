/*
 * Remove-button handler. It disables the button so repeated presses cannot start the 200 ms
 * animation again, removes the package through ProcessManager at once, and starts the row
 * animation; the item leaves the adapter list only when that animation ends.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;

import com.ralrobex.spaceplus.boost.process.ProcessManager;

class RemoveClickListener implements View.OnClickListener {
    final RemovableListAdapter adapter;
    final RemovableViewHolder holder;
    final RemovableItem item;

    RemoveClickListener(RemovableListAdapter adapter, RemovableViewHolder holder, RemovableItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.button.setClickable(false);
        ProcessManager.getInstance().remove(item.packageName, item.appName);
        adapter.animateRemove(holder.row, item);
    }
}
