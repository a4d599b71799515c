/*
 * Shows single-line, centered text that changes by swapping between two TextViews, with each
 * change played as a pair of Rotate3dAnimation instances that init builds once. The constructor
 * reads the size and color from styled attributes before init runs, because makeView uses them for
 * each child. Callers choose the direction with next or previous before changing the text, and
 * that pair stays in effect until the other method is called.
 */
package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;

    private float mHeight;
    private int mTextColor;

    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;
    private Rotate3dAnimation mInDown;
    private Rotate3dAnimation mOutDown;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is read as the text size and index 1 as the color. A missing size falls back to
        // 14sp converted to pixels, which is why makeView applies it with COMPLEX_UNIT_PX.
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.auto3d);
        mHeight = a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        mTextColor = a.getColor(1, ResourceUtil.getColor(R.color.f5));
        a.recycle();
        mContext = context;

        init();

    }

    private void init() {
        // setFactory builds both children through makeView at once, so mHeight and mTextColor must
        // already be set.
        setFactory(this);
        // The up pair brings new text in from -90 degrees and turns old text out to 90. The down
        // pair mirrors those angles. Up is the starting direction.
        mInUp = createAnim(-90, 0, true, true);
        mOutUp = createAnim(0, 90, false, true);
        mInDown = createAnim(90, 0, true, false);
        mOutDown = createAnim(0, -90, false, false);

        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    private Rotate3dAnimation createAnim(float start, float end, boolean turnIn, boolean turnUp) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(this, start, end, turnIn, turnUp);
        rotation.setDuration(400);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        textView.setGravity(Gravity.CENTER);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHeight);
        textView.setTextColor(mTextColor);
        textView.setSingleLine();

        return textView;
    }

    /**
     * Switches to the down pair, which takes effect on the next text change. The identity checks
     * skip re-setting an animation that is already in place.
     */
    public void previous() {
        if (getInAnimation() != mInDown) {
            setInAnimation(mInDown);
        }
        if (getOutAnimation() != mOutDown) {
            setOutAnimation(mOutDown);
        }
    }

    public void next() {
        if (getInAnimation() != mInUp) {
            setInAnimation(mInUp);
        }
        if (getOutAnimation() != mOutUp) {
            setOutAnimation(mOutUp);
        }
    }

}
