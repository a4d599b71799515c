/*
 * Keeps the icon, badge, title and subtitle views of a cache group title row, looked up once from
 * its root view, together with the owning adapter.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

class CacheTitleHolder {

	final JunkExpandableAdapter owner;

	ImageView icon;
	ImageView badge;
	TextView title;
	TextView subtitle;

	public CacheTitleHolder(JunkExpandableAdapter owner, View root) {
		this.owner = owner;
		icon = (ImageView)root.findViewById(R.id.k9);
		badge = (ImageView) root.findViewById(R.id.ka);
		title = (TextView)root.findViewById(R.id.k_);
		subtitle = (TextView)root.findViewById(R.id.kb);
	}

}
