/*
 * Header row of the residual list, shown only when there are no children. Its title is set once
 * from a string resource at construction.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class ResidualHeaderHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    final ResidualAdapter adapter;
    public ResidualHeaderHolder(ResidualAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.jr);
        this.titleView.setText(ResourceUtil.getString(R.string.h5));
    }
}
