/*
 * Shows the activity's language list with one inflated row per entry and marks only the row whose
 * index matches the saved position.
 */
package com.ralrobex.spaceplus.setting.multilanguage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hawk.clean.spaceplus.R;

class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final MultiLanguageActivity activity;

    LanguageAdapter(MultiLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
	public int getItemCount() {
		return activity.languages.size();
	}

	@Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((LanguageViewHolder) viewHolder, i);
    }

    /**
     * The row is inflated against the parent without being attached, so it takes layout params
     * suited to the RecyclerView.
     */
    public LanguageViewHolder createHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity).
                inflate(R.layout.ch, viewGroup, false);

        return new LanguageViewHolder(activity, itemView);

    }

    /**
     * Visibility is set on every branch because holders are recycled, and a check left visible
     * from an earlier bind would otherwise stay. With saved position 3, only row 3 shows the
     * check; with -1, no row does.
     */
    public void bindHolder(LanguageViewHolder languageViewHolder, int i) {
        languageViewHolder.nameView.setText(activity.languages.get(i).getDisplayName(activity));
        int position = activity.getSavedPosition();
        if (-1 != position) {
            if (i == position)languageViewHolder.checkBox.setVisibility(View.VISIBLE);
            else languageViewHolder.checkBox.setVisibility(View.GONE);
        } else languageViewHolder.checkBox.setVisibility(View.GONE);

    }
}
