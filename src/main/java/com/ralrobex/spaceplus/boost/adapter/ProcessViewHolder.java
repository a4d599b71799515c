/*
 * Caches the views of one process row by id and carries per-bind state set by ProcessListAdapter.
 * That state is the bound package name, the list index rather than the adapter position, and
 * detailPending, which DetailClickListener sets on a row click and onBindViewHolder clears.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.boost.view.headerAdapter.InflatedViewHolder;
import com.hawk.clean.spaceplus.R;

public class ProcessViewHolder extends InflatedViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView status;
    public TextView size;
    public CheckBox checkBox;
    public View divider;

    public String packageName;
    public int position;
    public boolean detailPending = false;

    public ProcessViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.kl);
        name = (TextView) itemView.findViewById(R.id.ko);
        status = (TextView) itemView.findViewById(R.id.ke);
        size = (TextView) itemView.findViewById(R.id.km);
        checkBox = (CheckBox) itemView.findViewById(R.id.c_);
        divider = itemView.findViewById(R.id.g_);
    }
}
