/*
 * Holds the name text and check box of one language row and attaches a single click listener per
 * holder, which selects a language.
 */
package com.ralrobex.spaceplus.setting.multilanguage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

class LanguageViewHolder extends RecyclerView.ViewHolder {
	
	
    TextView nameView;

    CheckBox checkBox;
    final MultiLanguageActivity activity;

	public LanguageViewHolder(final MultiLanguageActivity activity, View itemView) {
		super(itemView);
		this.activity = activity;
        nameView = (TextView) itemView.findViewById(R.id.m0);
        checkBox = (CheckBox) itemView.findViewById(R.id.m1);
		// The listener reads the holder's adapter position at click time, so a recycled holder
		// acts on the row it currently shows.
		itemView.setOnClickListener(new ItemClickListener(LanguageViewHolder.this,activity));
	}

}
