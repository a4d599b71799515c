/*
 * Reacts to a click on a cache child row. A checked row is unchecked directly, which updates the
 * checkbox, the model flag, the colors and the adapter listener. An unchecked row is passed to the
 * adapter's showJunkDialog. Each path reports a page event with its own action code.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkAdvancedAppCacheActivity;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;

class ChildCheckListener implements View.OnClickListener {

	final JunkExpandableAdapter owner;

	final CacheGroupHolder holder;
	final JunkChild item;

	ChildCheckListener(JunkExpandableAdapter owner, CacheGroupHolder holder, JunkChild item) {
		this.owner = owner;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Unchecking happens at once; checking goes through a confirmation dialog
		if(holder.checkBox.isChecked()) {
			// The checkbox is toggled before the listener call, so onCheckChanged receives the new
			// unchecked state, false.
			holder.checkBox.toggle();
			item.toggleChildChecked();
			holder.applyColors(item);
			if (owner.listener != null) {
				owner.listener.onCheckChanged(holder.checkBox.isChecked());
			}
			PageEvent pageEvent = new PageEvent(JunkAdvancedAppCacheActivity.getPageId(),"2010","2","2");
			DataReportManager2.getInstance().report(pageEvent);
		} else
		{
			owner.showJunkDialog(item, holder);
			PageEvent pageEvent = new PageEvent(JunkAdvancedAppCacheActivity.getPageId(),"2010","1","2","120");
			DataReportManager2.getInstance().report(pageEvent);
		}
	}
}
