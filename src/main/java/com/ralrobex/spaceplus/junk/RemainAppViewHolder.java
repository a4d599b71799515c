/*
 * Holds the three views of one RemainAppAdapter row, so that recycled rows can skip repeating the
 * findViewById lookups.
 */
package com.ralrobex.spaceplus.junk;

import android.widget.ImageView;
import android.widget.TextView;

public final class RemainAppViewHolder {
  public TextView titleText;
  public TextView sizeText;
  public ImageView iconView;
  final RemainAppAdapter adapter;

  public RemainAppViewHolder(RemainAppAdapter adapter) {
    this.adapter = adapter;
  }
}
