/*
 * Lists installed apps in a RecyclerView for uninstalling, with one checkbox per row backed by
 * each InstalledPackageInfo. Row clicks go to UninstallCheckListener, which refuses more than ten
 * checked apps and publishes events on the event_appmgr channel. uninstallSelected then acts on
 * the checked apps. A single app is uninstalled directly. Two or more go through an
 * InstalledAppsDialog whose confirmation calls back through UninstallCallback.
 */
package com.ralrobex.spaceplus.junk.adapter;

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
import com.ralrobex.spaceplus.appmgr.view.InstalledAppsDialog;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.junk.JunkAdvancedUninstallActivity;
import com.ralrobex.spaceplus.util.DateFormatUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ToastUtil;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A row counts as checked when its isChecked flag is true; getCheckedPackages and the check
 * listener both rely on that flag.
 */
public class UninstallAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * UninstallCheckListener reads this list and sets isChecked on its entries by position.
	 */
	List<InstalledPackageInfo> packages;
	/**
	 * Set to true on screens below xhigh density, which then use a different title format string.
	 */
	private boolean compact = false;
	private String titleText;
	private InstalledAppsDialog dialog;
	/**
	 * Returned by getSelected. UninstallCheckListener adds an entry when a row is checked and
	 * removes it when the row is unchecked.
	 */
	List<InstalledPackageInfo> selected = new LinkedList<InstalledPackageInfo>();

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((UninstallViewHolder)holder, position);
	}

	public UninstallAdapter(Context context, List<InstalledPackageInfo> packages) {
		this.context = context;
		this.packages = packages;
		this.inflater = LayoutInflater.from(context);
		// A densityDpi below DENSITY_XHIGH (320) makes the adapter compact. For example, a 240 dpi
		// screen gets the second format string and a 480 dpi screen gets the first.
		int density = context.getResources().getDisplayMetrics().densityDpi;
		if (density < DisplayMetrics.DENSITY_XHIGH) {
			compact = true;
		}
		if (!compact)
			titleText = ResourceUtil.getString(R.string.c6);
		else
			titleText = ResourceUtil.getString(R.string.c7);
		// The dialog is built once here so uninstallSelected can reuse it. uninstallSelected
		// rebuilds it if the field is null.
		dialog = createDialog(context);
	}

	public List<InstalledPackageInfo> getSelected() {
		return selected;
	}

	public UninstallViewHolder createHolder(ViewGroup parent, int viewType) {
		// The row is inflated with the RecyclerView as parent but not attached, so its layout
		// parameters are resolved against the list.
		return new UninstallViewHolder(this, inflater.inflate(R.layout.bn, parent, false));
	}

	public void bindHolder(UninstallViewHolder holder, int position) {
		InstalledPackageInfo info = packages.get(position);
		// Null entries are skipped, and no view is rebound for them.
		if (info != null) {
			holder.title.setText(info.appName);
			holder.subtitle.setText(formatSize(info));
			// The app's description is put into the density-dependent title format, and the result
			// is shown in the size view.
			String size = StringFormatUtil.format(titleText, info.description);
			holder.size.setText(size);
			holder.checkBox.setChecked(packages.get(position).isChecked);
			ImageLoader.getInstance().display(holder.icon, info.packageName ,true);
			// A new listener is attached on every bind. It captures the position as it is at bind
			// time.
			holder.itemView.setOnClickListener(new UninstallCheckListener(this, position, holder));
			// The hint is visible only for apps whose installedInSd flag is set.
			if (info.installedInSd) {
				holder.hint.setVisibility(View.VISIBLE);
			} else{
				holder.hint.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return packages.size();
	}

	/**
	 * Publishes only the emptied case. When no package is checked, an event with enabled false and
	 * count -1 goes out. Otherwise nothing is published.
	 */
	public void onSelectionChanged(InstalledPackageInfo info) {
		if (getCheckedPackages().size() < 1) {
			publishSelection(false, -1);
		}
	}

	/**
	 * Two or more checked apps open the dialog, which is dismissed first if it is already showing.
	 * Exactly one app is uninstalled straight away. When none is checked, nothing happens.
	 */
	public void uninstallSelected() {
		List<InstalledPackageInfo> pkgs = getCheckedPackages();
		int selectedSize = pkgs.size();
		if (selectedSize > 1) {

			if (dialog == null) {
				dialog = createDialog(context);
			}

			if (dialog.isShowing())
				dialog.dismiss();

			dialog.setApps(pkgs, JunkAdvancedUninstallActivity.getPageName());

			dialog.showSafely();
		} else if (selectedSize > 0) {
			uninstallPackages(pkgs);
			// For a single app, both the accessibility-based path in uninstallPackages and
			// AppManager2 are invoked.
			AppManager2.getInstance().uninstall(pkgs.get(0));
		}
	}

	private String formatSize(InstalledPackageInfo info) {
		// Returns the app's install time as formatted by DateFormatUtils. bindHolder shows it as
		// the subtitle.
		return DateFormatUtils.formatTime(info.installTime);
	}

	private InstalledAppsDialog createDialog(Context context) {
		// Builds the dialog in MODE_EXTENDED. Its confirm action runs an UninstallCallback against
		// this adapter.
		return new InstalledAppsDialog(context).create(new UninstallCallback(this), InstalledAppsDialog.MODE_EXTENDED);
	}

	void uninstallPackages(List<InstalledPackageInfo> pkgs) {
		// Accessibility settings are opened when AccessibilityChecker.isEnabled returns true or
		// this app's MonitorAccessibilityService is not enabled. Only otherwise are the package
		// names collected and passed to AppManager.uninstallPackages.
		boolean enabled = AccessibilityChecker.isEnabled();
		if (enabled || !AccessibilityChecker.isServiceEnabled(context, context.getPackageName(), MonitorAccessibilityService.class.getName())) {
			AccessibilityChecker.openSettings(context);
		} else {
			ArrayList<String> list = new ArrayList<String>();
			for (InstalledPackageInfo pi : pkgs) {
				list.add(pi.packageName);
			}
			AppManager.getInstance().uninstallPackages(list);
		}
	}

	void publishSelection(boolean selected, int pos) {
		// These selection events use eventType 1, while UninstallCheckListener publishes eventType
		// 0 after each toggle. count carries the position passed in, or -1.
		AppEvent2 event = new AppEvent2();
		event.eventType = 1;
		event.enabled = selected;
		event.count = pos;
		NotificationCenter.defaultCenter().publish("event_appmgr", event);
	}

	final List<InstalledPackageInfo> getCheckedPackages() {
		// Builds a fresh list on each call by scanning every package, so it reflects the isChecked
		// flags at that moment. A null package list gives an empty list.
		List<InstalledPackageInfo> apps = new ArrayList<InstalledPackageInfo>();
		if (packages != null) {
			for (InstalledPackageInfo info : packages) {
				if (info.isChecked) {
					apps.add(info);
				}
			}
		}
		return apps;
	}

	/**
	 * Returns true and shows a toast only when the proposed count is above ten. For example, a
	 * tenth check passes and an eleventh is refused.
	 */
	final boolean checkLimit(int selected) {
		if (selected > 10) {
			ToastUtil.showToast(R.string.ce);
			return true;
		}

		return false;
	}
}
