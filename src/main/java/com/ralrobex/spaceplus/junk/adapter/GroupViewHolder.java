/*
 * Looks up the views of one group row once and attaches a click listener to the whole row. Every
 * holder GroupAdapter creates therefore forwards clicks without any work at bind time.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.hawk.clean.spaceplus.R;

class GroupViewHolder extends RecyclerView.ViewHolder {

	final GroupAdapter owner;

	ImageView icon;
	TextView title;
	TextView size;
	CustomLoading loading;
	View badge;

	public GroupViewHolder(final GroupAdapter owner, View root) {
		super(root);
		this.owner = owner;
		icon = (ImageView)root.findViewById(R.id.kr);
		title = (TextView)root.findViewById(R.id.ks);
		size = (TextView)root.findViewById(R.id.ku);
		loading = (CustomLoading)root.findViewById(R.id.dk);
		badge = root.findViewById(R.id.ei);
		// The listener is set once here rather than on each bind because it reads the adapter
		// position at click time.
		root.setOnClickListener(new GroupClickListener(this, owner));
	}

}
