/*
 * Handles the two buttons of the confirmation dialog shown before a cache entry is checked.
 * Confirming flips the entry's checked flag and its row checkbox together, tells the adapter's
 * listener the new state, recolors the row and reports an analytics page event. Cancelling only
 * reports a page event with a different action code.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkAdvancedAppCacheActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.view.JunkDialog;

class CacheDialogAction implements JunkDialog.IJunkDialogAction {

	final JunkChild item;
	final CacheGroupHolder holder;
	final JunkExpandableAdapter parent;

	CacheDialogAction(JunkExpandableAdapter parent, JunkChild item, CacheGroupHolder holder) {
		this.parent = parent;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void ok() {
		// The model flag and the checkbox are flipped in the same call so they stay in step. The
		// listener below reads the checkbox, so it receives the new state.
		item.toggleChildChecked();
		holder.checkBox.toggle();
		if (parent.listener != null) {
			parent.listener.onCheckChanged(holder.checkBox.isChecked());
		}
		holder.applyColors(item);

		PageEvent pageEvent = new PageEvent(JunkAdvancedAppCacheActivity.getPageId(),"2012","1","2");
		DataReportManager2.getInstance().report(pageEvent);
	}

	@Override
	public void cancle() {
		PageEvent pageEvent = new PageEvent(JunkAdvancedAppCacheActivity.getPageId(),"2012","2","2");
		DataReportManager2.getInstance().report(pageEvent);
	}
}
