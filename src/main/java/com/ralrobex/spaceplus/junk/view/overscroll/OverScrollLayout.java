package com.ralrobex.spaceplus.junk.view.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Frame around one scrolling child that lets the child be pulled past its ends (at half the
 * finger's distance) and springs it back on release.
 */
public class OverScrollLayout extends FrameLayout {
    private static final long SPRING_BACK_MS = 250;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean pulling = false;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Pulled down at the top, or up at the bottom: the layout takes over.
                    if ((dy > 0 && !child.canScrollVertically(-1)) || (dy < 0 && !child.canScrollVertically(1))) {
                        pulling = true;
                        lastY = ev.getY();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = content();
        if (child == null || !pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                child.setTranslationY(child.getTranslationY() + dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                child.animate().translationY(0).setDuration(SPRING_BACK_MS).start();
                return true;
            default:
                return true;
        }
    }
}
