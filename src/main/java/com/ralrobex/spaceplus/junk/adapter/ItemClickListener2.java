/*
 * Passes the tapped FileInfo to the JunkItemAdapter listener. The adapter attaches this listener
 * only to folder rows, so only folder taps reach onItemSelected.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

class ItemClickListener2 implements View.OnClickListener {

	final JunkItemAdapter adapter;
	final FileInfo item;

	ItemClickListener2(JunkItemAdapter adapter, FileInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(item);
		}
	}
}
