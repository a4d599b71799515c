/*
 * Handles confirmation in the multi-app uninstall dialog. It re-reads the checked packages from
 * the adapter at confirm time and passes them to the adapter's accessibility-based uninstall and
 * then to AppManager2.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.view.OnConfirmListener;

import java.util.List;

class UninstallCallback implements OnConfirmListener {

	final UninstallAdapter owner;

	UninstallCallback(UninstallAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onConfirm() {
		List<InstalledPackageInfo> pkgs = owner.getCheckedPackages();
		owner.uninstallPackages(pkgs);
		AppManager2.getInstance().uninstall(pkgs);
	}
}
