/*
 * View holder for one residual row: caches its views and recolors name and size from the item's
 * checked flag. Tapping the row root opens the size dialog. The inner item view gets its own click
 * listener from the adapter on each bind.
 */
package com.ralrobex.spaceplus.junk;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.hawk.clean.spaceplus.R;

import solid.ren.skinlibrary.g.d;

class ResidualItemHolder extends RecyclerView.ViewHolder{
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    CheckBox checkBox;
    /**
     * This field hides ViewHolder's own itemView, so here it means the inner view with id jp, not
     * the row root.
     */
    View itemView;
    final ResidualAdapter adapter;
    public ResidualItemHolder(ResidualAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iconView = (ImageView) view.findViewById(R.id.jl);
        this.nameView = (TextView) view.findViewById(R.id.jm);
        this.sizeView = (TextView) view.findViewById(R.id.jn);
        this.checkBox = (CheckBox) view.findViewById(R.id.jq);
        this.itemView = view.findViewById(R.id.jp);

        view.setOnClickListener(new ResidualItemViewClickListener(this,adapter));
    }

    public void applyCheckedColors(JunkChildItem item){
        int color = d.a(item.isChildChecked?R.color.sk_item_text_color_87:R.color.sk_item_text_color_30);
        int subColor = d.a(item.isChildChecked?R.color.sk_item_text_color_54:R.color.sk_item_text_color_30);
        nameView.setTextColor(color);
        sizeView.setTextColor(subColor);
    }
}
