/*
 * Backs the dialog's RecyclerView of installed apps: each row is inflated into an AppViewHolder
 * and filled with the app's name, its size as formatted by the owning dialog, and an icon loaded
 * by package name. The list is held by reference, so the dialog changes its contents in place and
 * then notifies this adapter.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.List;

class AppListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<InstalledPackageInfo> apps;
    private LayoutInflater inflater;
    final InstalledAppsDialog owner;

    public AppListAdapter(final InstalledAppsDialog owner, Context context, List data) {
        super();
        this.owner = owner;
        this.context = context;
        this.apps = data;

        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Called from onCreateViewHolder, so every holder handed to onBindViewHolder comes from here,
     * which is why the cast there holds.
     */
    public AppViewHolder createItemHolder(ViewGroup parent, int type) {
        final View view = inflater.inflate(R.layout.bs, parent, false);
        return new AppViewHolder(owner, view);
    }

    /**
     * Positions outside 0 to size-1 and null entries are skipped, leaving the holder's views as
     * they were.
     */
    public void bindViewHolder(AppViewHolder holder, int position) {
        if(apps != null) {
            if(position >= 0 && position <= apps.size() - 1) {
                InstalledPackageInfo item = apps.get(position);
                if(item != null) {
                    holder.nameView.setText(item.appName);
                    holder.sizeView.setText(owner.formatSize(item.totalSize));
                    ImageLoader.getInstance().loadIcon(holder.icon, item.packageName, true);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hld, int position) {
        final AppViewHolder holder = (AppViewHolder) hld;
        bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return apps != null ? apps.size() : 0;
    }
}
