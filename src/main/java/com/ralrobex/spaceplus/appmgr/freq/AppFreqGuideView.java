/*
 * Adds a usage-access guide panel to the sorted package list and fills in usage data once it
 * arrives. createView finds the guide layout, the over-scroll list container and the button that
 * opens the usage-access settings; shouldShowGuide then chooses which of the two panels is visible
 * from whether access is granted. applyUsageData writes values from a package-name map into
 * lastUsedTime or usedFrequency, depending on mode, and re-sorts with the comparator held by the
 * base class.
 */
package com.ralrobex.spaceplus.appmgr.freq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralrobex.spaceplus.appmgr.appmanager.UsageStatsHelper;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.junk.view.overscroll.OverScrollLayout;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.Comparator;
import java.util.Map;

public class AppFreqGuideView extends AppFreqBaseView implements View.OnClickListener {
	private OverScrollLayout overScrollLayout;
	public LinearLayout guideLayout;

	/**
	 * Used as the page field of every PageEvent this view reports.
	 */
	private String pageName;
	//1:最近未使用；2:最常使用
	private int mode;

	public AppFreqGuideView(Context c, RecyclerView.RecycledViewPool pool, Comparator<InstalledPackageInfo> comparator, int mode, String pageName) {
		super(c, pool, comparator,mode);
		// Kept here because the base class holds the same value in a private field. Modes 1 and 2
		// pick the report ids and which field applyUsageData fills.
		this.mode = mode;
		this.pageName = pageName;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.be;
	}

	@Override
	public View createView() {
		View v = super.createView();
		guideLayout = (LinearLayout) v.findViewById(R.id.j2);
		overScrollLayout = (OverScrollLayout) v.findViewById(R.id.j1);
		Button gotoOpenUsageStats = (Button) v.findViewById(R.id.j3);
		gotoOpenUsageStats.setOnClickListener(this);
		return v;
	}

	/**
	 * On success one of two events is chosen by mode and AccessibilityChecker is enabled; on
	 * failure a third event is logged and reported. With a mode other than 1 or 2, a successful
	 * click reports nothing because pageEvent stays null.
	 */
	@Override
	public void onClick(View view) {
		PageEvent pageEvent = null;

		boolean success = UsageStatsHelper.startUsageAccessSettings(context);

		if (success) {
			if (mode == 1) {
				pageEvent = new PageEvent(pageName, "4005", "5", "2");
			} else if (mode == 2) {
				pageEvent = new PageEvent(pageName, "4006", "5", "2");
			}
			AccessibilityChecker.setEnabled(true);
		}else{
			NLog.i("AppFreq", "--go to pkg usage setting: fail");
			pageEvent = new PageEvent(pageName, "4014", "1", "6");
		}

		//数据上报
		if (null != pageEvent) {
			DataReportManager2.getInstance().report(pageEvent);
		}

	}

	@Override
	public boolean shouldShowGuide() {
		if (UsageStatsHelper.hasUsageAccess()) {
			overScrollLayout.setVisibility(View.VISIBLE);
			guideLayout.setVisibility(View.INVISIBLE);
			return true;
		} else {
			guideLayout.setVisibility(View.VISIBLE);
			overScrollLayout.setVisibility(View.INVISIBLE);
			if (BoostHelper.isAccessibilityReady()) {
				guideLayout.findViewById(R.id.j3).setVisibility(View.GONE);
			} else {
				guideLayout.findViewById(R.id.j3).setVisibility(View.VISIBLE);
			}
		}
		return false;
	}

	/**
	 * Packages missing from the map get 0; for example, a map {a=12} with items a and b gives a=12
	 * and b=0.
	 */
	private void applyUsageFrequencies(Map<String, Long> sizes) {
		for (InstalledPackageInfo info : items) {
			Long exists = sizes.get(info.packageName);
			if (exists != null) {
				info.usedFrequency = exists;
			} else {
				info.usedFrequency = 0L;
			}
		}
		sortAndNotify();
		// Empties the caller's map, so it is empty when this returns.
		sizes.clear();
	}

	/**
	 * A package missing from the map falls back to its install time, so it sorts as if last used
	 * when installed.
	 */
	private void applyLastOpenTimes(Map<String, Long> sizes) {
		for (InstalledPackageInfo info : items) {
			Long exists = sizes.get(info.packageName);
			if (exists != null) {
				info.lastUsedTime = exists;
			} else {
				info.lastUsedTime = info.installTime;
			}
		}
		sortAndNotify();
		sizes.clear();
	}

	/**
	 * A null map is ignored, and any mode other than 1 or 2 leaves the items untouched.
	 */
	public void applyUsageData(Map<String, Long> sizes) {

		if (sizes == null) {
			return;
		}
		if (mode == 1) {
			applyLastOpenTimes(sizes);
		} else if (mode == 2) {
			applyUsageFrequencies(sizes);
		}

	}
}
