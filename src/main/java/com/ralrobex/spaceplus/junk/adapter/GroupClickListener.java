/*
 * Forwards a group row click, with the holder's current adapter position, to the GroupAdapter
 * listener. It does nothing when no listener is set.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

class GroupClickListener implements View.OnClickListener {

	final GroupViewHolder holder;
	final GroupAdapter owner;

	GroupClickListener(GroupViewHolder holder, GroupAdapter owner) {
		this.holder = holder;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(holder.owner.listener != null) {
			holder.owner.listener.onItemClick(v, holder.getAdapterPosition());
		}
	}
}
