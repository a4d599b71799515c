/*
 * Flips a file row's selected flag when its checkbox is clicked. It recolors the title to match
 * and passes the new flag to the adapter listener, if one is set.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

class ItemCheckListener implements View.OnClickListener {

	final JunkItemAdapter adapter;
	final FileInfo item;
	final ItemViewHolder holder;

	ItemCheckListener(JunkItemAdapter adapter, FileInfo item, ItemViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Only the model flag is flipped here. The CheckBox toggles itself on click, so the two
		// end up in step.
		item.selected = !item.selected;
		holder.applyCheckedColor(item.selected);
		if (adapter.listener != null) {
			adapter.listener.onSelectAllChanged(item.selected);
		}
	}
}
