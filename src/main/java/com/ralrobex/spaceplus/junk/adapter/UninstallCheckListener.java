/*
 * Toggles one uninstall row on click, keeping the checkbox, the entry's isChecked flag and the
 * adapter's selected list in step. It counts the checked apps before the toggle and refuses an
 * eleventh check. It publishes a selection event when the count moves from zero to one or back to
 * zero. After each accepted toggle it publishes an eventType 0 event whose visible flag is set
 * when two or more apps are checked.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkAdvancedUninstallActivity;
import com.ralsadex.framework.notification.NotificationCenter;

import java.util.List;

class UninstallCheckListener implements View.OnClickListener {

	final UninstallAdapter adapter;
	final int position;
	final UninstallViewHolder holder;

	UninstallCheckListener(UninstallAdapter adapter, int position, UninstallViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The checked apps are counted before the flag changes. The count below is therefore the
		// old count adjusted by one.
		List<InstalledPackageInfo> pkgs = adapter.getCheckedPackages();
		if (adapter.packages.size() < position) return;
		// The whole row receives the click, so the new state is found by negating the checkbox's
		// current state.
		boolean checked = !holder.checkBox.isChecked();
		InstalledPackageInfo info = adapter.packages.get(position);
		int checkedCount = pkgs.size();
		AppEvent2 event = new AppEvent2();
		event.eventType = 0;
		if (checked) {
			checkedCount++;
			// Returning here leaves the checkbox, the flag and the selected list unchanged, so a
			// refused check has no effect beyond the toast.
			if (adapter.checkLimit(checkedCount))
				return;
			if (checkedCount == 1) {
				// The first check sends its position only when it is on the last row, and -1
				// otherwise. For example, with 5 packages, checking row 4 first sends 4, while
				// checking row 2 first sends -1.
				adapter.publishSelection(true, position == adapter.packages.size() - 1 ? position : -1);
			}
			if (checkedCount >= 2) {
				// visible stays false for a single checked app and becomes true from the second
				// check on.
				event.visible = true;
			}
			// selected is kept alongside the isChecked flags; getCheckedPackages reads the
			// flags, not this list.
			adapter.selected.add(info);

			PageEvent pageEvent = new PageEvent(JunkAdvancedUninstallActivity.getPageName(),"2018","1","2");
			DataReportManager2.getInstance().report(pageEvent);
		} else {
			checkedCount--;
			if (checkedCount == 0) {
				adapter.publishSelection(false, -1);
			}
			adapter.selected.remove(info);

			PageEvent pageEvent = new PageEvent(JunkAdvancedUninstallActivity.getPageName(),"2018","2","2");
			DataReportManager2.getInstance().report(pageEvent);
		}
		// The state is written only after the limit check has passed. The event is published for
		// both checking and unchecking.
		holder.checkBox.setChecked(checked);
		adapter.packages.get(position).isChecked = checked;
		NotificationCenter.defaultCenter().publish("event_appmgr", event);
	}
}
