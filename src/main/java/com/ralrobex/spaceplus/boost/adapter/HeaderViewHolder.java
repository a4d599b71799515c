/*
 * Holds the header row's button and text view, found once by id at creation.
 * ProcessListAdapter.bindHeader fills the text and attaches HeaderClickListener to the button.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.spaceplus.boost.view.headerAdapter.InflatedViewHolder;
import com.hawk.clean.spaceplus.R;

public class HeaderViewHolder extends InflatedViewHolder {

    Button button;
    TextView text;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        button = (Button) itemView.findViewById(R.id.pc);
        text = (TextView) itemView.findViewById(R.id.pd);
    }

}
