/*
 * Compound layout that inflates its children from a layout resource into itself and hides the
 * content container, completion view and title during construction. Callers can change only the
 * temperature text. Every constructor passes through the three-argument one, so initView runs once
 * per instance.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.junk.view.CleanCompletionView;
import com.hawk.clean.spaceplus.R;

public class CooledView extends LinearLayout {

    /**
     * Built during field initialisation, before the constructor body runs initView; the listener
     * only stores this reference, so no child view is needed yet.
     */
    Animator.AnimatorListener animatorListener = new CooledAnimationListener(this);
    private CleanCompletionView completionView;
    private TextView temperatureView;
    private TextView titleView;
    private LinearLayout contentLayout;

    public CooledView(Context context) {
        this(context, null);
    }

    public CooledView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CooledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the children directly, which is why the
        // findViewById calls right after can resolve them.
        View.inflate(context, R.layout.cz, this);
        contentLayout = (LinearLayout) findViewById(R.id.np);
        contentLayout.setVisibility(GONE);
        completionView = (CleanCompletionView) findViewById(R.id.no);
        temperatureView = (TextView) findViewById(R.id.nq);
        completionView.setVisibility(GONE);
        titleView = (TextView) findViewById(R.id.ns);
        titleView.setVisibility(GONE);
    }

    /**
     * Needs initView to have run, so temperatureView is set; the new text replaces whatever was
     * shown before.
     */
    public void setTemperature(String temperature) {
        temperatureView.setText(temperature);
    }

}
