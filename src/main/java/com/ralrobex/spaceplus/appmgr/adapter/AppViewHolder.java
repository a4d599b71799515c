/*
 * Holds the views of one row in the uninstall list so that binding does not search the view tree
 * again. The constructor looks up the name, size, date, icon, checkbox and tag views once. It also
 * keeps the root view in its own itemView field, which hides the inherited field of the same name
 * but holds the same view.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

/**
 * 应用卸载列表项的界面元素
 */
class AppViewHolder extends RecyclerView.ViewHolder {

	public TextView nameText;
	public TextView sizeText;
	public TextView dateText;
	public ImageView iconView;
	public CheckBox checkBox;
	public TextView tagText;
	public View itemView;
	
	public AppViewHolder(View v) {
		super(v);
		this.itemView = v;
		nameText = (TextView) v.findViewById(R.id.g8);
		sizeText = (TextView) v.findViewById(R.id.k2);
		dateText = (TextView) v.findViewById(R.id.k3);
		iconView = (ImageView) v.findViewById(R.id.g7);
		checkBox = (CheckBox) v.findViewById(R.id.k0);
		tagText = (TextView) v.findViewById(R.id.k1);
	}
}
