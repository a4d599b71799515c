/*
 * Holds a ready-built view; BaseHeaderAdapter uses it for blank rows.
 */
package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.view.View;

public class SimpleViewHolder extends InflatedViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

}
