/*
 * Handles a tap on a language row: it applies and saves the chosen locale, refreshes the list,
 * broadcasts the change and opens the main screen.
 */
package com.ralrobex.spaceplus.setting.multilanguage;

import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.util.LocaleUtils;

class ItemClickListener implements View.OnClickListener {
	final LanguageViewHolder holder;

	final MultiLanguageActivity activity;
	/**
	 * Constructor.
	 *
	 * @param holder
	 *        - View holder of the clicked language item.
	 * @param activity
	 *        - Activity that shows the language list.
	 */
	ItemClickListener(LanguageViewHolder holder, MultiLanguageActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Get information about the new language.
		int position = holder.getAdapterPosition();
		// getAdapterPosition returns -1 when the holder is not bound to a row, for example during
		// a data change, so the tap is then ignored.
		if (position != -1) {
			String newLanguage = holder.activity.languages.get(position).getLanguage();
			String newCountry = holder.activity.languages.get(position).getCountry();

			holder.checkBox.setVisibility(View.VISIBLE);

			LocaleUtils.applyLocale(newLanguage,newCountry, holder.activity.getApplicationContext());

			//通过shareprefence保存当前language
			holder.activity.saveLanguage(newLanguage, newCountry, position);

			// Rebinding every row moves the check mark, because bindHolder compares each row with
			// the position just saved. apply() updates the in-memory preferences at once, so the
			// rebind already sees the new position.
			holder.activity.adapter.notifyDataSetChanged();
			holder.activity.sendBroadcast(new Intent(MultiLanguageReceiver.ACTION_LANGUAGE_CHANGED));
			holder.activity.startActivity(new Intent(holder.activity, MainActivity.class));
		}
	}
}
