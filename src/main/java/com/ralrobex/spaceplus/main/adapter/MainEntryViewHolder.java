/*
 * Holds the views of one entry row and turns a tap on the row into an ItemClickCallback with that
 * row's ScanItem. It reads the item list and the listener from the adapter it was created with.
 * The child views are looked up once, in the constructor, and these fields are reused on every
 * bind.
 */
package com.ralrobex.spaceplus.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.main.bean.ScanItem;
import com.hawk.clean.spaceplus.R;

class MainEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final MainEntryAdapter adapter;
    ImageView icon;
    TextView title;
    View closeButton;
    View redDot;
    LinearLayout container;
    ImageView leftAction;
    ImageView rightAction;
    FrameLayout loadingLayout;

    public MainEntryViewHolder(MainEntryAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        icon = (ImageView) v.findViewById(R.id.ln);
        title = (TextView) v.findViewById(R.id.lp);
        closeButton = v.findViewById(R.id.lk);
        redDot = v.findViewById(R.id.lo);
        container = (LinearLayout) v.findViewById(R.id.ll);
        leftAction = (ImageView) v.findViewById(R.id.lq);
        rightAction = (ImageView) v.findViewById(R.id.lr);
        loadingLayout = (FrameLayout) v.findViewById(R.id.lm);
        // The whole row is the click target; the action buttons get their own listeners in
        // bindHolder.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A result of -1 means the holder has no current adapter position, for example while it is
        // being removed; such taps are dropped instead of being used to index the list.
        int position = getAdapterPosition();
        if (position != -1) {
            ScanItem item = adapter.items.get(position);
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(item);
            }
        }
    }

}
