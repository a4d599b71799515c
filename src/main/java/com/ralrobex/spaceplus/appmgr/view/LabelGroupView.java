/*
 * A row of equally wide text labels with an indicator view that slides behind the selected one.
 * setLabels must run first: it rebuilds the children so that child 0 is the indicator and children
 * 1 to n are the labels, and both measuring and layout read labels.length. Clicking the selected
 * label reports a repeat selection. Clicking another label moves the selection: the labels are
 * recolored, the indicator is animated by a Scroller driven from computeScroll, and the listener
 * gets the new and old index.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class LabelGroupView extends ViewGroup implements View.OnClickListener {
    private final static int unselectedTextColor = Color.parseColor("#aeb1b4");
    private final static int defaultTextColor = Color.parseColor("#1f2d42");
    private static final String LOG_TAG = LabelGroupView.class.getSimpleName();
    /**
     * Gets onSelected for a click on the label that is already selected, and onScrolled(new, old)
     * for every selectLabel call.
     */
    public OnIndexListener listener;
    View indicator;
    /**
     * A zero-based label index; the matching child index is one higher because the indicator is
     * child 0.
     */
    private int selectedIndex;
    private String[] labels;
    private List<View> labelViews = new ArrayList<>();
    private int labelSpacing;
    private Scroller scroller;

    private boolean clickDisabled;

    public void setListener(OnIndexListener listener) {
        this.listener = listener;
    }

    protected LabelGroupView() {
        super(null);
    }

    public LabelGroupView(Context context) {
        this(context, null);
    }

    public LabelGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    private void buildLabels() {
        removeAllViews();
        labelViews.clear();

        indicator = new View(getContext());
        // The tag lets onMeasure find the indicator with findViewWithTag.
        indicator.setTag("mIndicator");

        indicator.setBackgroundResource(R.drawable.sk_appmgr_label_group_green_check);
        addView(indicator);

        for (int i = 0; i < labels.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(labels[i]);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                            .MATCH_PARENT);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(layoutParams);

            tv.setTextSize(14);

            addView(tv);
            labelViews.add(tv);
            // The tag holds the zero-based index that onClick reads back.
            tv.setTag(i);
            tv.setOnClickListener(this);
        }

        int count = labels.length;
        for (int i = 1; i <= count; i++) {
            // Child 1 is the first label, shown white to match the initial selected index of 0.
            if (i == 1) {
                ((TextView) getChildAt(i)).setTextColor(Color.WHITE);
            } else {
                ((TextView) getChildAt(i)).setTextColor(unselectedTextColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int listPaddingWidth = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Each child gets an equal share of the width with the parent's measure mode; 300 px over
        // 3 labels gives 100 each.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(((widthSize - listPaddingWidth) / labels.length), widthMode);

        // With an exact height, the labels and the indicator use the parent's height spec, and the
        // superclass records the given size.
        if (heightMode == MeasureSpec.EXACTLY) {
            for (int i = 1; i <= labels.length; i++) {
                measureChild(getChildAt(i), childWidthSpec, heightMeasureSpec);
            }

            measureChild(findViewWithTag("mIndicator"), childWidthSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int realChildHeight = 0;
            // Labels sit side by side, so the tallest label sets the measured height here.
            for (int i = 1; i <= labels.length; i++) {
                View child = getChildAt(i);
                if (child == null) {
                    // getPlaceholderHeight returns 0 here, so a missing label adds no height.
                    realChildHeight = Math.max(realChildHeight, getPlaceholderHeight(i));
                } else {
                    child.measure(childWidthSpec, heightMeasureSpec);
                    realChildHeight = Math.max(realChildHeight, child.getMeasuredHeight());
                }

            }
            // The indicator is forced to exactly the tallest label's height, so it covers the
            // whole row.
            indicator.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(realChildHeight, MeasureSpec.EXACTLY));
            this.setMeasuredDimension(widthSize, realChildHeight);
        }
    }

    int getPlaceholderHeight(int index) {
        return 0;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredWidth = getMeasuredWidth();
        int currLeft = 0;
        int count = labels.length;
        for (int i = 1; i <= count; i++) {
            View child = getChildAt(i);
            int labelHeight = child.getMeasuredHeight();
            int labelWidth = child.getMeasuredWidth();
            child.layout(currLeft, 0, currLeft + labelWidth, labelHeight);
            // labelSpacing is 0 unless it is assigned, so the labels normally touch.
            currLeft = currLeft + labelWidth + labelSpacing;
        }
        // The indicator is one label wide, so its left edge is that width times the selected
        // index, for example 100 * 2 = 200. The translation is reset so a finished animation's
        // offset is not added to the new position.
        int indicatorLeft = indicator.getMeasuredWidth() * selectedIndex;
        indicator.layout(indicatorLeft, 0, indicatorLeft + indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        indicator.setTranslationX(0);
    }

    public void setLabels(String[] labels) {

        this.labels = labels;

        buildLabels();
    }

    public void setClickEnable(boolean enable) {
        this.clickDisabled = !enable;
    }

    @Override
    public void onClick(View v) {
        if (clickDisabled) {
            return;
        }
        TextView tv = (TextView) v;
        // The tag holds the boxed label index set in buildLabels.
        int index = (int) tv.getTag();
        if (index == selectedIndex) {
            if (listener != null) {
                listener.onSelected(index);
            }
        } else {
            selectLabel(index);
        }
    }


    public void selectLabel(int index) {
        // The listener is told even when index already equals the selection, in which case nothing
        // else changes.
        int lastIndex = selectedIndex;
        updateSelectedIndex(index);

        if (listener != null) {
            listener.onScrolled(index, lastIndex);
        }
    }

    private void updateSelectedIndex(int index) {
        if (selectedIndex != index) {
            int lastIndex = selectedIndex;
            selectedIndex = index;
            // Child 0 is the indicator, labels start at 1
            int childIndex = index + 1;
            int count = labels.length;
            for (int i = 1; i <= count; i++) {
                if (i == childIndex) {
                    ((TextView) getChildAt(i)).setTextColor(Color.WHITE);
                } else {
                    ((TextView) getChildAt(i)).setTextColor(unselectedTextColor);
                }
            }
            // The animation starts from the old index, so the distance is the index difference
            // times the indicator width.
            startIndicatorAnimation(lastIndex, index);

            invalidate();
        }

    }

    private void startIndicatorAnimation(int lastIndex, int index) {
        if (!scroller.isFinished()) {
            // A running animation is cut short and the indicator jumps to its end, so the new
            // distance is measured from the previous target.
            scroller.abortAnimation();
            indicator.setX(scroller.getFinalX());
        }
        int curLeft = (int) indicator.getX();

        NLog.e(LOG_TAG, "left:" + curLeft + ",from:" + lastIndex + ",to:" + index);
        // With a width of 100, moving from 0 to 2 with a left edge of 0 gives a final X of 200,
        // reached over 500 ms.
        scroller.setFinalX((index - lastIndex) * indicator.getWidth() + curLeft);
        scroller.startScroll(curLeft, indicator.getTop(), (index - lastIndex) * indicator.getWidth(), 0, 500);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation runs. Each frame moves the indicator and schedules
        // another redraw, which calls computeScroll again until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            // 还没有完成滚动
            // 得到当前的位置
            int currX = scroller.getCurrX();
            NLog.e(LOG_TAG, "x:" + currX);
            int curLeft = (int) indicator.getX();
            NLog.e(LOG_TAG, "curX:" + curLeft);
            // 通过不断地重绘不断地调用computeScroll
            if (curLeft != currX)
                indicator.setX(currX);
            postInvalidate();
        }

        super.computeScroll();
    }
}
