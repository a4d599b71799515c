/*
 * Handles a tap on one uninstall-list row by flipping that row's selection. It keeps the item's
 * isChecked flag, the checkbox, and the shared AppFreqBaseView.selectedList in step. It then
 * publishes an "event_appmgr" event with eventType 0 that carries the new state.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralsadex.framework.notification.NotificationCenter;

import java.util.List;

class CheckClickListener implements View.OnClickListener{
	
	/**
	 * These three fields are captured when the row is bound; UninstallAdapter.bindItem installs a
	 * fresh listener on every bind, so they match the row currently shown.
	 */
	final UninstallAdapter  owner;
	final int position;
	final AppViewHolder holder;
	
	
	CheckClickListener(UninstallAdapter adapter, int position, AppViewHolder holder){
		this.owner = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		final List<InstalledPackageInfo> selectedPackages = owner.getSelectedPackages();
		// A stale position past the end of the list, for example after the list shrank, makes the
		// tap do nothing.
		if(owner.installedPackages.size() > position){
			boolean newStatus = !holder.checkBox.isChecked();
			InstalledPackageInfo updatedItem = owner.installedPackages.get(position);
			// This is the count before the tap. In the select branch it is raised by one. In the
			// deselect branch it still includes the tapped item, because isChecked has not been
			// cleared yet.
			int selectionCount = selectedPackages.size();
			AppEvent2 event = new AppEvent2();
			event.eventType = 0;
			event.updated = newStatus;
			if(newStatus){
				selectionCount++;
				// When the limit is exceeded, the method returns before anything changes, so the
				// checkbox, the flag and the shared list stay unselected.
				if(owner.checkSelectionLimit(selectionCount)){
					return;
				}
				//第一次选中时发布选择事件
				if(selectionCount == 1){
					int pos = -1;
					if (position == owner.installedPackages.size() - 1) {
						pos = position;
					}
					owner.publishSelectionEvent(true, pos);
				}
				if(selectionCount >= 2){
					event.visible = true;
				}
				//记录选中项
				AppFreqBaseView.selectedList.add(updatedItem);
			}else{
				//取消最后一个选中项
				if((selectionCount - 1) == 0){
					owner.publishSelectionEvent(false, -1);
				}
				AppFreqBaseView.selectedList.remove(updatedItem);
			}
			holder.checkBox.setChecked(newStatus);
			owner.installedPackages.get(position).isChecked = newStatus;
			event.status = owner.sortType;
			NotificationCenter.defaultCenter().publish("event_appmgr", event);
		}
		
	}
}
