/*
 * Holds one file row's views. JunkItemAdapter.getView fills them in and stores the holder as the
 * row's tag so the row can be reused.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;

import solid.ren.skinlibrary.g.d;

/**
 * 安全删除用子 Item ViewHolder
 */
class ItemViewHolder {

    final JunkItemAdapter adapter;
    ImageView icon;
    TextView title;
    TextView size;
    TextView count;
    TextView badge;
    RelativeLayout container;
    CheckBox checkBox;

    public ItemViewHolder(JunkItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Uses the 87 color resource when checked and the 30 resource otherwise. Only the title is
     * recolored.
     */
    public void applyCheckedColor(boolean checked) {
        int titleColor = d.a(checked ? R.color.sk_item_text_color_87 : R.color.sk_item_text_color_30);
        title.setTextColor(titleColor);
    }
}
