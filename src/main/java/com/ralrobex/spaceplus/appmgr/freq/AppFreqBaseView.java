/*
 * Shows installed packages in a vertical RecyclerView and keeps them in the order set by the
 * comparator given to the constructor. createView must run first because it builds recyclerView
 * and adapter: setScrollListener and sortAndNotify use them without a check, while
 * scrollToPosition, setItemLabel and notifyItemChanged test for null. The items list is handed to
 * the adapter, and each change made here is followed by a notify call. As an AppDeleteCallback it
 * replaces, shrinks or restores the list as packages are removed or fail to be removed.
 */
package com.ralrobex.spaceplus.appmgr.freq;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.ralrobex.spaceplus.appmgr.adapter.UninstallAdapter;
import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.view.DividerItemDecoration;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import solid.ren.skinlibrary.g.d;

/**
 * Sorted list of installed packages in a RecyclerView. In this class, isChecked on each item
 * acts as its selection mark.
 */
public class AppFreqBaseView implements AppDeleteCallback {

	/**
	 * Comes from the caller and is set on the RecyclerView in createView, so lists that get the
	 * same pool can share recycled item views.
	 */
	private RecyclerView.RecycledViewPool viewPool;
	protected Context context;
	public RecyclerView recyclerView;
	protected UninstallAdapter adapter;
	protected ArrayList<InstalledPackageInfo> items = new ArrayList<InstalledPackageInfo>();
	protected Comparator<InstalledPackageInfo> comparator;
	/**
	 * Only passed on to the UninstallAdapter in createView.
	 */
	private int listType = 0;
	/**
	 * Static, so every instance sees the same list; onPackagesRemoved reads it to restore check
	 * marks, and nothing in this class adds to it.
	 */
	public static List<InstalledPackageInfo> selectedList = new LinkedList<InstalledPackageInfo>();

	public AppFreqBaseView(Context c, RecyclerView.RecycledViewPool pool, Comparator<InstalledPackageInfo> comparator, int listType) {
		context = c;
		this.comparator = comparator;
		viewPool = pool;
		this.listType = listType;
	}

	protected int getLayoutId() {
		return R.layout.bd;
	}

	public void setScrollListener(RecyclerView.OnScrollListener listener) {
		recyclerView.addOnScrollListener(listener);
	}

	public View createView() {
		// Inflated with no parent, so the root view gets no layout params from a container here.
		View content = LayoutInflater.from(context).inflate(getLayoutId(), null);
		recyclerView = (RecyclerView) content.findViewById(R.id.j0);
		recyclerView.setRecycledViewPool(viewPool);
		// items lives as long as this object, so entries from an earlier setItems may still be
		// checked; they are reset before a new adapter is built on them.
		clearSelection();
		adapter = new UninstallAdapter(context, items, listType);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		Drawable drawItemSeparator = d.b(R.drawable.sk_item_divider);
		recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, drawItemSeparator));
		// Tells the RecyclerView that adapter changes do not alter its own size.
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		return content;
	}

	@Override
	public void onPackagesRemoved(List<InstalledPackageInfo> removedPackages) {
		items.clear();
		for (InstalledPackageInfo info : removedPackages) {
			if (selectedList.contains(info)) {
				info.isChecked = true;
			} else {
				info.isChecked = false;
			}
			items.add(info);
		}

		sortAndNotify();
	}

	@Override
	public void onPackageRemoved(InstalledPackageInfo removedPkg) {
		items.remove(removedPkg);
		adapter.notifyDataSetChanged();
		adapter.notifyIfNoneSelected(removedPkg);
	}

	@Override
	public void onPackageFailed(InstalledPackageInfo removedPkg) {
		removedPkg.isChecked = false;
		items.add(removedPkg);
		sortAndNotify();
	}

	@Override
	public void onAllRemoved() {
	}

	@Override
	public void onShown() {
	}

	/**
	 * The base list never shows a guide; AppFreqGuideView overrides this.
	 */
	public boolean shouldShowGuide() {
		return false;
	}

	public void sortAndNotify() {
		// Collections.sort is stable, so items the comparator treats as equal keep their current
		// relative order.
		Collections.sort(items, comparator);
		adapter.notifyDataSetChanged();
	}

	public void scrollToPosition(int position) {
		if (recyclerView != null) {
			recyclerView.getLayoutManager().scrollToPosition(position);
		}
	}

	/**
	 * Every incoming item starts unchecked, so a new list begins with no selection.
	 */
	public void setItems(ArrayList<InstalledPackageInfo> is) {
		items.clear();
		for (InstalledPackageInfo info : is) {
			info.isChecked = false;
			items.add(info);
		}
		sortAndNotify();
	}

	public void setItemLabel(final int index, final String newValue) {
		if (adapter != null) {
			adapter.uninstallSelected(index, newValue);
		}
	}

	public void notifyItemChanged(int position) {
		if (adapter != null) {
			adapter.clearCacheForSelected(position);
		}
	}

	private void clearSelection() {
		if (items != null) {
			for (InstalledPackageInfo info : items) {
				// Null entries are skipped rather than failing the loop.
				if (info != null) {
					info.isChecked = false;
				}
			}
		}
	}
}
