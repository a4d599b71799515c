/*
 * Runs the multi-app uninstall once the user confirms the dialog. It takes the adapter's current
 * selection, passes it through stopAndUninstall, asks AppManager2 to uninstall the whole list, and
 * records an analytics hit labelled with the adapter's sort type.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.view.OnConfirmListener;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

import java.util.List;

class UninstallCallback implements OnConfirmListener{
	
	final UninstallAdapter adapter;
	
	UninstallCallback(UninstallAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onConfirm() {
		List<InstalledPackageInfo> packages = adapter.getSelectedPackages();
		adapter.stopAndUninstall(packages);
		AppManager2.getInstance().uninstall(packages);
		String sortTypeName = adapter.getSortTypeName(adapter.sortType);
		AnalyticsHelper.sendHit(AnalyticsHelper.buildEventWithLabel("Uninstall_multiple", sortTypeName));
	}
}
