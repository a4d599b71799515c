/*
 * Drives the RecyclerView that lists installed packages for uninstalling. Each row is bound from
 * an InstalledPackageInfo. A CheckClickListener toggles that item's isChecked flag, and
 * getSelectedPackages rebuilds the selection from those flags whenever it is needed. When a single
 * item is selected, uninstallSelected uninstalls it directly. When more are selected, it shows an
 * InstalledAppsDialog whose UninstallCallback runs the same stop-and-uninstall path on confirm.
 * Selection changes are broadcast as AppEvent2 objects on the "event_appmgr" channel.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.appmgr.appmanager.AppManager;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.cache.CacheHelper;
import com.ralrobex.spaceplus.appmgr.view.InstalledAppsDialog;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用卸载列表的适配器
 */
public class UninstallAdapter extends RecyclerView.Adapter{
	
	List<InstalledPackageInfo> installedPackages;
	private Context context;
	private LayoutInflater inflater;
	private InstalledAppsDialog uninstallDialog;
	private String emptyHint;
	private boolean isLowDensity = false;
	/**
	 * Holds the sortType; 1 makes rows show the last-used time, and getSortTypeName maps 0 to 3 to
	 * analytics labels. uninstallSelected and clearCacheForSelected overwrite it.
	 */
	int sortType = 0;
	private String sortKey = "";
	
	/**
	 * Adapter for the uninstall list. An item counts as selected when its isChecked flag is
	 * true; sortType picks which date each row shows and the analytics label.
	 */
	public UninstallAdapter(Context context, List<InstalledPackageInfo> installedPackages, int sortType){
		this.installedPackages = installedPackages;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.sortType = sortType;
		// Screens below DENSITY_XHIGH get the alternative format string, which is used as the date
		// line pattern in bindItem.
		if(this.context.getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_XHIGH){
			isLowDensity = true;
		}
		if(!isLowDensity){
			emptyHint = ResourceUtil.getString(R.string.c6);
		}else{
			emptyHint = ResourceUtil.getString(R.string.c7);
		}
		this.uninstallDialog = createDialog(context);
	}
	
	public AppViewHolder createItemHolder(ViewGroup parent, int viewType){
		View v = inflater.inflate(R.layout.bn, parent,false);
		return new AppViewHolder(v);
	}
	
	public void bindItem(AppViewHolder holder, int position){
		InstalledPackageInfo info = installedPackages.get(position);
		// A null entry leaves the recycled row showing whatever it displayed before.
		if(info != null){
			holder.nameText.setText(info.appName);
			String sizeText = formatSize(info);
			holder.sizeText.setText(sizeText);
			// emptyHint is used as the format pattern, and info.description is its only argument.
			String dateText = StringFormatUtil.format(emptyHint, new Object[]{info.description});
			holder.dateText.setText(dateText);
			// The checkbox mirrors isChecked, which serves as the selection flag, so rebound
			// rows keep their checked state.
			holder.checkBox.setChecked(installedPackages.get(position).isChecked);
			ImageLoader.getInstance().displayAppIcon(holder.iconView, info.packageName, true);
			
			// A new listener is created on each bind so that the captured position and holder
			// match this row.
			holder.itemView.setOnClickListener(new CheckClickListener(this, position, holder));
			
			if(info.installedInSd){
				holder.tagText.setVisibility(View.VISIBLE);
			}else{
				holder.tagText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return installedPackages.size();
	}
	
	/**
	 * Publishes the hide event, eventType 1 with position -1, when no item is flagged any more.
	 */
	public void notifyIfNoneSelected(InstalledPackageInfo updatedItem){
		final List<InstalledPackageInfo> selectedPackages = getSelectedPackages();
		if(selectedPackages.size() < 1){
			int pos = -1;
			publishSelectionEvent(false, pos);
		}
	}
	
	/**
	 * 卸载已选的程序
	 */
	public void uninstallSelected(int sortType, String sortKey){
		this.sortType = sortType;
		this.sortKey = sortKey;
		final List<InstalledPackageInfo> selectedPackages = getSelectedPackages();
		int size = selectedPackages.size();
		// With two or more items selected, the confirm dialog is shown. The dialog is recreated if
		// it is missing and dismissed if it is showing, so that it reopens with the current
		// selection. Exactly one item is uninstalled without asking. Zero items does nothing.
		if(size > 1 ){
			if(uninstallDialog == null){
				uninstallDialog = createDialog(context);
			}
			if(uninstallDialog.isShowing()){
				uninstallDialog.dismiss();
			}
			uninstallDialog.setApps(selectedPackages, this.sortKey);
			uninstallDialog.showSafely();
		}else if(size > 0){
			// The accessibility-assisted stop runs before the AppManager2 uninstall request for
			// the same package.
			stopAndUninstall(selectedPackages);
			AppManager2.getInstance().uninstall(selectedPackages.get(0));
			String sortTypeName = getSortTypeName(sortType);
			AnalyticsHelper.sendHit(AnalyticsHelper.buildEventWithLabel("Uninstall_single", sortTypeName));
		}
	}
	/**
	 * 清除已选的程序的缓存
	 */
	public void clearCacheForSelected(int sortType){
		this.sortType = sortType;
		List<InstalledPackageInfo> selectedPackages = getSelectedPackages();
		 // Clears the cache for every selected package, one call per package name, in list order.
		 for (int i = 0; i < selectedPackages.size(); i++) {
			 InstalledPackageInfo info=selectedPackages.get(i);
			 CacheHelper.clearCache(context, info.packageName);
			
		}
		
	}
	/**
	 * Any sortType outside 0 to 3 yields the empty label.
	 */
	final String getSortTypeName(int sortType){
		String label = "";
		switch (sortType) {
		case 0:
			//闲置
			label = "unused";
			break;
		case 1:
			//月频率
			label = "freq";
			break;
		case 2:
			//大小
			label = "size";
			break;
		case 3:
			//安装日期
			label = "date";
			break;
		}
		return label;
	}
	/**
	 * 辅助服务可用时交由AppManager处理所选程序
	 */
	void stopAndUninstall(List<InstalledPackageInfo> packages){
		// The package names go to AppManager only when the feature is available, the checker is
		// not busy, and this app's MonitorAccessibilityService is enabled. Otherwise tracking is
		// stopped. Either way, callers go on to the AppManager2 uninstall.
		if(BoostHelper.isFeatureAvailable() && !AccessibilityChecker.isBusy() && AccessibilityChecker.isServiceEnabled(context, context.getPackageName(), MonitorAccessibilityService.class.getName())){
			ArrayList<String> pkgNames = new ArrayList<String>();
			for (InstalledPackageInfo info : packages) {
				pkgNames.add(info.packageName);
			}
			AppManager.getInstance().uninstallPackages(pkgNames);
		}else{
			AccessibilityChecker.stopTracking();
		}
	}
	
	/**
	 * The position is sent in the count field; callers pass either -1 or the index of the last
	 * row.
	 */
	void publishSelectionEvent(boolean visible, int position){
		final AppEvent2 event = new AppEvent2();
		event.eventType = 1;
		event.enabled = visible;
		event.count = position;
		NotificationCenter.defaultCenter().publish("event_appmgr", event);
	}
	
	/**
	 * Returns a new list of the items flagged isChecked, in list order; a null list gives an
	 * empty result.
	 */
	final List<InstalledPackageInfo> getSelectedPackages(){
		List<InstalledPackageInfo> selectedPackages = new ArrayList<InstalledPackageInfo>();
		if(null != installedPackages){
			for (InstalledPackageInfo installedPkg : installedPackages) {
				if(installedPkg.isChecked){
					selectedPackages.add(installedPkg);
				}
			}
		}
		return selectedPackages;
	}
	
	/**
	 * Allows at most 10 selected items. For example, with 10 already selected, a tap raises the
	 * count to 11, shows the toast and returns true.
	 */
	final boolean checkSelectionLimit(int selectionCount){
		if(selectionCount > 10){
			ToastUtil.show(R.string.ce);
			return true;
		}
		return false;
	}
	
	private String formatSize(InstalledPackageInfo info){
		String dateString = "";
		switch (sortType) {
		case 1:
			// For sortType 1 the last-used time is preferred, and installTime is the fallback when
			// no use was recorded (the value is 0 or less).
			long timeMillis = info.lastUsedTime > 0 ? info.lastUsedTime : info.installTime;
			dateString = DateFormatUtils.formatDate(timeMillis);
			break;
		default:
			dateString = DateFormatUtils.formatDate(info.installTime);
			break;
		}
		return dateString;
	}
	
	/**
	 * 创建卸载提示对话框
	 */
	private InstalledAppsDialog createDialog(Context context){
		// The callback reads the selection again at confirm time, so it acts on the flags as they
		// are when the user confirms.
		return new InstalledAppsDialog(context).create(new UninstallCallback(this));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((AppViewHolder)holder, position);
	}
}
