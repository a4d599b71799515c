/*
 * Holds one row's views and turns a click on the row or its checkbox into an index for the
 * adapter's listener, sending -1 when the clicked row was already the selected one.
 */
package com.ralrobex.spaceplus.setting.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    final FeedbackItemAdapter adapter;

    TextView nameView;
    CheckBox checkBox;

    public ItemViewHolder(FeedbackItemAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.l4);
        checkBox = (CheckBox) view.findViewById(R.id.l5);
        view.setOnClickListener(this);
        // The checkbox gets the same handler, so a tap on it reports the same index as a tap on
        // the row.
        checkBox.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION means the holder has no current place in the adapter, so such a click is
        // dropped; e.g. with row 2 selected, clicking row 2 sends -1 and clicking row 3 sends 3.
        int clickedPosition = getAdapterPosition();
        if (clickedPosition != RecyclerView.NO_POSITION) {
            int position = adapter.getSelectedPosition();
            if (adapter.listener != null) {
                // Clicking the already selected item clears the selection
                adapter.listener.onItemSelected(position == clickedPosition ? -1 : clickedPosition);
            }
        }
    }
}
