/*
 * Item view provider that builds group title rows through createHolder and fills them in
 * bindHolder. bindHolder shows a spinner while the group loads, then the size, with an arrow once
 * loading is done. The OnGroupItemClickListener set here is shared by every holder and read on
 * each tap, so setting it late still applies.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.junk.adapter.OnGroupItemClickListener;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.recycler.ItemViewProvider;
import com.hawk.clean.spaceplus.R;

import solid.ren.skinlibrary.g.d;

public class JunkGroupTitleDelegate extends ItemViewProvider<JunkGroupTitle, RecyclerView.ViewHolder> {
    OnGroupItemClickListener listener;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, JunkGroupTitle item) {
        bindHolder((JunkGroupTitleHolder) holder, item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                     ViewGroup group) {
        return createHolder(inflater, group);
    }

    protected JunkGroupTitleHolder createHolder(LayoutInflater inflater,
                                                 ViewGroup group) {
        // The layout is inflated with no parent, so its root layout params are not applied.
        View view = inflater.inflate(R.layout.bx, null);
        return new JunkGroupTitleHolder(this,view);
    }

    protected void bindHolder(JunkGroupTitleHolder holder, JunkGroupTitle item) {
        holder.titleView.setText(item.title);
        holder.iconView.setImageDrawable(d.b(item.iconResId));
        holder.containerView.setBackgroundDrawable(item.background);
        holder.countView.setText(item.summary);
        holder.sizeView.setText(SizeFormatter.formatSize(item.size));
        // state 0: still loading, state 1: loading finished
        if(item.state == 0){
            holder.loadingView.setVisibility(View.VISIBLE);
            holder.loadingView.loading();
            holder.arrowView.setVisibility(View.GONE);
        }else if(item.state == 1){
            holder.loadingView.setVisibility(View.GONE);
            holder.loadingView.stop();
            holder.sizeView.setText(SizeFormatter.formatSize(item.size));
            // The arrow shows only for a finished group with a non-zero size. INVISIBLE, unlike
            // the GONE used while loading, keeps its space, so size 0 leaves a blank gap.
            if(item.size > 0L){
                holder.arrowView.setVisibility(View.VISIBLE);
            }else{
                holder.arrowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setListener(OnGroupItemClickListener listener) {
        this.listener = listener;
    }
}
