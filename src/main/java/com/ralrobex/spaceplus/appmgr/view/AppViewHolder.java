/*
 * Holds the icon and the two text views of one app row, so the adapter can fill them on each bind
 * without looking them up again; the owning dialog is kept alongside.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

class AppViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameView;
    public TextView sizeView;
    final InstalledAppsDialog owner;

    public AppViewHolder(final InstalledAppsDialog owner, View itemView) {
        super(itemView);

        this.owner = owner;

        icon = (ImageView) itemView.findViewById(R.id.bu);
        nameView = (TextView) itemView.findViewById(R.id.kd);
        sizeView = (TextView) itemView.findViewById(R.id.k3);
    }
}
