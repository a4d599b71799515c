/*
 * Adapter for the residual list that reads rows straight from the activity's children list. When
 * the list is empty it shows one header row of type 0. Otherwise each position is a type 1 item
 * bound from children at that index, and refresh rebinds them all.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.hawk.clean.spaceplus.R;

class ResidualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    final JunkAdvancedResidualActivity activity;
    ResidualAdapter(JunkAdvancedResidualActivity activity){
        this.activity = activity;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 1){
            View rootView = View.inflate(activity.context,R.layout.bl,null);
            return new ResidualItemHolder(this,rootView);
        }else{
            View rootView = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bj, parent, false);
            return new ResidualHeaderHolder(this,rootView);
        }

    }

    public void toggleItem(JunkChildItem item){
        item.toggleChildChecked();
    }

    /**
     * Rebinds every row (after rows were cleaned or checked).
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResidualHeaderHolder) {
        } else {
            ResidualItemHolder itemHolder = (ResidualItemHolder) holder;
            JunkChildItem item = activity.children.get(position);
            itemHolder.nameView.setText(item.name);
            itemHolder.sizeView.setText(SizeFormatter.formatSize(item.size));
            itemHolder.checkBox.setChecked(item.isChildChecked);
            // The box is not clickable, so taps reach the inner item view's listener, which
            // decides whether to ask for confirmation first.
            itemHolder.checkBox.setClickable(false);
            itemHolder.applyCheckedColors(item);
            // Each bind sets a new listener that replaces the old one, so a recycled row acts on
            // the item it now shows.
            itemHolder.itemView.setOnClickListener(new ResidualItemClickListener(this,itemHolder,item));
        }
    }

    // An empty list still shows one header row
    @Override
    public int getItemCount() {
        return activity.children.size() == 0 ? 1 : activity.children.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty. For example, 0 children give one
        // position of type 0, and 3 children give positions 0 to 2 of type 1.
        return activity.children.size() == 0?0:1;
    }
}
