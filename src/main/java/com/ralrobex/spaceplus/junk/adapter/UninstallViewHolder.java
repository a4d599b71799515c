/*
 * Holds the views of one uninstall row, looked up once from the inflated layout, together with the
 * adapter that created it.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * Uninstall 垃圾内容信息
 */
class UninstallViewHolder extends RecyclerView.ViewHolder {

    final UninstallAdapter owner;
    public TextView title;
    public TextView subtitle;
    public TextView size;
    public ImageView icon;
    public CheckBox checkBox;
    public TextView hint;
    /**
     * This field hides RecyclerView.ViewHolder's itemView and is assigned the same root view.
     * UninstallAdapter sets the row click listener through it.
     */
    public View itemView;

    public UninstallViewHolder(UninstallAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.itemView = view;
        title = (TextView) view.findViewById(R.id.g8);
        subtitle = (TextView) view.findViewById(R.id.k2);
        size = (TextView) view.findViewById(R.id.k3);
        icon = (ImageView) view.findViewById(R.id.g7);
        checkBox = (CheckBox) view.findViewById(R.id.k0);
        hint = (TextView) view.findViewById(R.id.k1);
    }

}
