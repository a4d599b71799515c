/*
 * Holds the views of one history group row and turns its arrow to match the expanded state. The
 * adapter fills the date, weekday, label and size texts. setArrowRotation and animateArrow
 * override GroupViewHolder hooks, calling the base versions first.
 */
package com.ralrobex.spaceplus.setting.history.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.setting.history.view.expandable.holder.GroupViewHolder;
import com.hawk.clean.spaceplus.R;

public class HistoryGroupHolder extends GroupViewHolder {


    final HistoryAdapter adapter;
    public TextView weekText;
    public TextView dateText;
    public TextView labelText;
    public TextView sizeText;
    public ImageView arrowView;

    public HistoryGroupHolder(HistoryAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        dateText = (TextView) v.findViewById(R.id.lb);
        weekText = (TextView) v.findViewById(R.id.lc);
        labelText = (TextView) v.findViewById(R.id.le);
        sizeText = (TextView) v.findViewById(R.id.lf);
        arrowView = (ImageView) v.findViewById(R.id.lg);
    }

    @Override
    public void setArrowRotation(boolean expand) {
        super.setArrowRotation(expand);

        // An expanded group shows the arrow turned half a turn; a collapsed one shows it
        // unrotated.
        if (expand) {
            arrowView.setRotation(180);
        } else {

            arrowView.setRotation(0);

        }
    }

    @Override
    public void animateArrow(boolean expand) {
        super.animateArrow(expand);
        RotateAnimation mAnimation;
        // Both animations end at 0 relative to the view's rotation property. They start from 180
        // or -180, so expand and collapse turn in opposite directions about the centre. fillAfter
        // keeps the last frame once the 200 ms have passed.
        if (expand)

            mAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        else {

            mAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        }
        mAnimation.setDuration(200);
        mAnimation.setFillAfter(true);

        arrowView.startAnimation(mAnimation);
    }
}
