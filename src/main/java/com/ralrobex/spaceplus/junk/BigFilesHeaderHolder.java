/*
 * Holds the header row of the big-files list and sets its title once, at construction, from a
 * string resource, so binding never has to touch it again.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

class BigFilesHeaderHolder extends RecyclerView.ViewHolder{
    TextView titleView;
    final BigFilesAdapter adapter;
    public BigFilesHeaderHolder(BigFilesAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = (TextView) view.findViewById(R.id.jr);
        this.titleView.setText(ResourceUtil.getString(R.string.hs));
    }
}
