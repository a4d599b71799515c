/*
 * View holder for one big-file row: caches its views, binds icon and description, and recolors the
 * texts from the item's checked flag. A tap on the row root opens the group dialog through
 * BigFilesItemViewClickListener.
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

class BigFilesItemHolder extends RecyclerView.ViewHolder{
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView descView;
    CheckBox checkBox;
    /**
     * This field hides ViewHolder's own itemView, so inside this class itemView is the inner view
     * with id jp, not the row root.
     */
    View itemView;
    final BigFilesAdapter adapter;
    public BigFilesItemHolder(BigFilesAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iconView = (ImageView) view.findViewById(R.id.jl);
        this.nameView = (TextView) view.findViewById(R.id.jm);
        this.sizeView = (TextView) view.findViewById(R.id.jn);
        this.descView = (TextView) view.findViewById(R.id.jo);
        this.checkBox = (CheckBox) view.findViewById(R.id.jq);
        this.itemView = view.findViewById(R.id.jp);

        view.setOnClickListener(new BigFilesItemViewClickListener(this,adapter));

    }
    public void bindData(JunkChildItem item){
        // A null item binds nothing. A zero iconResId leaves whatever image the recycled view last
        // showed. Name and size are not set here.
        if(item != null){
            if(item.iconResId != 0){
                this.iconView.setImageResource(item.iconResId);
            }
            this.descView.setText(item.description);
        }
    }

    public void applyCheckedColors(JunkChildItem item){
        // Checked rows use the _87 color for the name and _54 for size and description. Unchecked
        // rows use _30 for all three.
        int color = d.a(item.isChildChecked?R.color.sk_item_text_color_87:R.color.sk_item_text_color_30);
        int subColor = d.a(item.isChildChecked?R.color.sk_item_text_color_54:R.color.sk_item_text_color_30);
        nameView.setTextColor(color);
        sizeView.setTextColor(subColor);
        descView.setTextColor(subColor);
    }
}
