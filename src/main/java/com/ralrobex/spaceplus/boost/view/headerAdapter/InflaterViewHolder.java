/*
 * Offers only the three-argument constructor, so inflated items keep the height their layout
 * declares.
 */
package com.ralrobex.spaceplus.boost.view.headerAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class InflaterViewHolder extends InflatedViewHolder {

    public InflaterViewHolder(LayoutInflater inflater, ViewGroup parent, int resId) {
        super(inflater, parent, resId);
    }

}
