package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.main.view.DimenUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

/**
 * Breadcrumb strip of the file browsers: one tab per folder of the path, the current one
 * highlighted. A tab's tag is the path it stands for; the click listener set on the strip gets
 * the tapped tab.
 */
public class FilePathTab extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private OnClickListener tabClickListener;
    private boolean shouldExpand = false;
    private int currentPosition = 0;

    public FilePathTab(Context context) {
        this(context, null);
    }

    public FilePathTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    public void removeAllTabs() {
        tabsContainer.removeAllViews();
        currentPosition = 0;
    }

    /**
     * With expand on, the tabs share the strip's width.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    /**
     * The listener of the tabs (not of the strip itself).
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.tabClickListener = listener;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setOnClickListener(listener);
        }
    }

    public void addTextTab(int position, String text, String tag) {
        TextView tab = new TextView(getContext());
        tab.setText(position == 0 ? text : "> " + text);
        tab.setTag(tag);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int padding = DimenUtils.dpToPx(getContext(), 8);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(tabClickListener);
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, Math.min(position, tabsContainer.getChildCount()), params);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Restyles the tabs (the current one bold and coloured) and scrolls it into view.
     */
    public void notifyDataSetChanged() {
        int normal = ResourceUtil.getColor(R.color.sk_item_text_color_54);
        int current = ResourceUtil.getColor(R.color.sk_item_text_color_87);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean isCurrent = i == currentPosition;
            tab.setTextColor(isCurrent ? current : normal);
            tab.setTypeface(null, isCurrent ? Typeface.BOLD : Typeface.NORMAL);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabsContainer.getChildAt(currentPosition);
                if (tab != null) {
                    smoothScrollTo(tab.getLeft(), 0);
                }
            }
        });
    }
}
