/*
 * Holds the icon, name and size views of one history child row, looked up once in the constructor
 * so HistoryAdapter.bindChildHolder can fill them on each bind; it also keeps the adapter that
 * created it.
 */
package com.ralrobex.spaceplus.setting.history.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.setting.history.view.expandable.holder.ChildViewHolder;
import com.hawk.clean.spaceplus.R;

public class HistoryChildHolder extends ChildViewHolder {
    final HistoryAdapter adapter;

    ImageView iconView;
    TextView nameText;
    TextView sizeText;

    public HistoryChildHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        iconView = (ImageView) itemView.findViewById(R.id.l7);
        nameText = (TextView) itemView.findViewById(R.id.l8);
        sizeText = (TextView) itemView.findViewById(R.id.l9);

    }
}
