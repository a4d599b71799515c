/*
 * Caches the views of one group title row and routes a tap on the row through
 * JunkGroupTitleClickListener. The stored delegate is how that listener finds the current
 * OnGroupItemClickListener, which may be set after holders exist.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.hawk.clean.spaceplus.R;

class JunkGroupTitleHolder extends RecyclerView.ViewHolder {
    RelativeLayout containerView;
    CustomLoading loadingView;
    ImageView iconView;
    TextView titleView;
    TextView countView;
    TextView sizeView;
    View arrowView;
    final JunkGroupTitleDelegate delegate;

    public JunkGroupTitleHolder(JunkGroupTitleDelegate delegate, View view) {
        super(view);
        this.delegate = delegate;
        // These casts assume the layout gives these ids a RelativeLayout and a CustomLoading; any
        // other type fails with a ClassCastException when the holder is created.
        containerView = (RelativeLayout) view.findViewById(R.id.kq);
        loadingView = (CustomLoading) view.findViewById(R.id.dk);
        iconView = (ImageView) view.findViewById(R.id.kr);
        titleView = (TextView) view.findViewById(R.id.ks);
        countView = (TextView) view.findViewById(R.id.kt);
        sizeView = (TextView) view.findViewById(R.id.ku);
        arrowView = view.findViewById(R.id.ei);

        view.setOnClickListener(new JunkGroupTitleClickListener(this, delegate));
    }
}
