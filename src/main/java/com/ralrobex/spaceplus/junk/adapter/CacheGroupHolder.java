/*
 * Holds the views of one cache child row, looked up once from the inflated row view. It recolors
 * the title and subtitle to match the child's checked flag.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.hawk.clean.spaceplus.R;

import solid.ren.skinlibrary.g.d;

/**
 * 缓存列表绑定
 */
public class CacheGroupHolder {

	final JunkExpandableAdapter owner;

	ImageView icon;
	TextView title;
	TextView subtitle;
	CheckBox checkBox;
	View divider;

	public CacheGroupHolder(JunkExpandableAdapter ander, View root) {
		this.owner = ander;
		icon = (ImageView)(root.findViewById(R.id.k5));
		title = (TextView)(root.findViewById(R.id.k6));
		subtitle = (TextView)(root.findViewById(R.id.k7));
		checkBox = (CheckBox)root.findViewById(R.id.k8);
		divider = root.findViewById(R.id.jp);
	}

	/**
	 * Checked children use the 87 resource for the title and the 54 resource for the subtitle.
	 * Unchecked children use the 30 resource for both. The value returned for each is applied as a
	 * text color.
	 */
	public void applyColors(JunkChild child) {
		int titleColor = d.a(child.isChildChecked ? R.color.sk_item_text_color_87 : R.color.sk_item_text_color_30);
		int subtitileColor = d.a(child.isChildChecked ? R.color.sk_item_text_color_54 : R.color.sk_item_text_color_30);
		title.setTextColor(titleColor);
		subtitle.setTextColor(subtitileColor);
	}
}
