/*
 * Holds the date and time text views of a history header row for
 * HistoryAdapter.bindHeaderViewHolder, looking them up once when the holder is created and keeping
 * the owning adapter.
 */
package com.ralrobex.spaceplus.setting.history.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

public class HistoryDateHolder extends RecyclerView.ViewHolder {


    final HistoryAdapter adapter;

    TextView dateText;
    TextView timeText;

    public HistoryDateHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        dateText = (TextView) itemView.findViewById(R.id.l_);
        timeText = (TextView) itemView.findViewById(R.id.la);
    }


}
