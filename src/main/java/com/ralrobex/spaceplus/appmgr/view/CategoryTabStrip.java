/*
 * A horizontally scrolling strip of tab labels bound to a ViewPager. The constructor creates a
 * TimeoutLatch with the keys "focus" and "setViewPager" and a 5-second limit, with
 * StripSetupRunnable as its action; the keys are released by the first window focus and by
 * setViewPager. That runnable chain fills the tab container from the adapter's page titles and
 * sets initialized. From then on, draw paints an indicator drawable over the current tab, blended
 * toward the next tab by positionOffset, and repaints the nearby tab texts in the selected color,
 * clipped to the indicator. Every scroll change tells a listener whether the strip is at its right
 * end.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.ViewStyleables;
import com.ralrobex.spaceplus.main.view.TimeoutLatch;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 统一TabStrip样式
 */
public class CategoryTabStrip extends HorizontalScrollView implements solid.ren.skinlibrary.h.b {
    static final String LOG_TAG = CategoryTabStrip.class.getSimpleName();

    ViewPager viewPager;


    /**
     * Receives true when the strip is scrolled to its right end and false otherwise, on every
     * scroll change.
     */
    OnToggleListener scrollEndListener;

    /**
     * One instance per strip; PagerSetupRunnable registers it on the ViewPager.
     */
    final TabPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    /**
     * View pager current position;
     */
    int currentPosition = 0;
    /**
     * Weight toward the next tab used to blend the indicator position; it only has an effect when
     * above 0 and a next tab exists.
     */
    float positionOffset = 0;

    /**
     * The view pager page count.
     */
    int pageCount;

    /**
     * Margin kept between the selected tab and the visible edges when scrolling to it; given in dp and
     * converted to pixels in the constructor.
     */
    private int scrollMargin = 10;


    /**
     * Whether tab items are given equal minimum widths.
     */
    private boolean equalTabWidth = false;

    private LinearLayout.LayoutParams tabLayoutParams;

    /**
     * Tab item container, store tab items;
     */
    LinearLayout tabContainer;

    /**
     * For TabView inflation
     */
    private LayoutInflater inflater;

    /**
     * Drawables for the texts of the previous, current and next tabs.
     */
    private TextAppearanceDrawable[] indicatorDrawables;

    /**
     * Canvas clip boundary;
     */
    private Rect indicatorBounds;

    /**
     * The global indicator drawable
     */
    private Drawable indicatorDrawable;

    /**
     * Set by PagerSetupRunnable once the tabs exist; until then draw adds nothing, because the tab
     * container has no child at currentPosition for computeIndicatorRect to read.
     */
    boolean initialized = false;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read content attributes
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.CategoryTabStrip);

        try {
            // Equal tab widths are on unless the attribute turns them off.
            equalTabWidth = a.getBoolean(0, true);
        } finally {
            a.recycle();
        }

        inflater = LayoutInflater.from(context);

        // Three slots for the previous, current and next tab, indexed in draw by i -
        // currentPosition + 1.
        indicatorDrawables = new TextAppearanceDrawable[3];
        for (int i = 0; i < indicatorDrawables.length; i++) {
            indicatorDrawables[i] = new TextAppearanceDrawable(getContext());
        }
        indicatorBounds = new Rect();

        // Fill viewport lets the tab container stretch to the strip width when the tabs are
        // narrow. Drawing is enabled because draw adds the indicator and text overlay.
        setFillViewport(true);
        setWillNotDraw(false);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(tabContainer);

        // Converts the 10 dp margin to pixels, so at a density of 3 it becomes 30 px.
        scrollMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollMargin, getResources().getDisplayMetrics());

        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

        indicatorDrawable = solid.ren.skinlibrary.g.d.b(R.drawable.sk_appmgr_label_group_green_check);

        // Forcing left to right keeps the tabs ordered by index from the left, which the left-edge
        // math in computeIndicatorRect and scrollToCurrentTab relies on.
        if (Build.VERSION.SDK_INT >= 17) {
            setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }


        refreshTask = new TimeoutLatch(5, TimeUnit.SECONDS, new StripSetupRunnable(this));
        refreshTask.add("focus");
        refreshTask.add("setViewPager");
        refreshTask.start();
    }

    private TimeoutLatch refreshTask;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        notifyScrollEnd();
    }

    final void notifyScrollEnd() {
        if (isAtEnd()) {
            NLog.e(LOG_TAG, "滑动到底部了");
            if (scrollEndListener != null) {
                scrollEndListener.onToggled(true);
            }
        } else {
            if (scrollEndListener != null) {
                scrollEndListener.onToggled(false);
            }
        }
    }

    private boolean isAtEnd() {
        int left = getScrollX();
        int width = getWidth();
        // The right edge of the tab container, which is the width of the scrollable content.
        int parentWidth = getChildAt(0).getRight();

        // Only an exact match counts as the end, for example a container right of 500 with a width
        // of 300 and a scrollX of 200.
        if (parentWidth - (width + left) == 0) {
            return true;
        }

        return false;
    }

    public void setScrollEndChangeListener(OnToggleListener listener) {
        scrollEndListener = listener;
    }

    @Override
    public List<solid.ren.skinlibrary.h.a> getChangeableItem() {
        List<solid.ren.skinlibrary.h.a> list = new ArrayList<solid.ren.skinlibrary.h.a>();
        // A single item built from the key text_color and the tab text color resource; updateTheme
        // reads values under the same key.
        list.add(new solid.ren.skinlibrary.h.a("text_color", R.color.sk_prompt_white_54_reverse));
        return list;
    }

    @Override
    public void updateTheme(Map<String, Object> map) {
        int childCount = tabContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View vchild = tabContainer.getChildAt(i).findViewById(R.id.category_tab_text);
            if (vchild instanceof TextView) {
                TextView text = (TextView) vchild;
                // The map must hold an Integer under text_color, and that value replaces the text
                // color of every tab.
                text.setTextColor((Integer) map.get("text_color"));
            }
        }
    }


    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        refreshTask.release("setViewPager");
    }

    public void populateTabs() {
        tabContainer.removeAllViews();
        // Requires an adapter. Tabs are rebuilt from scratch, so calling this again drops the old
        // tabs and their click listeners.
        pageCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            addTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
        // Runs after all tabs are added, because the available width is split by the child count.
        equalizeTabWidths();
    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);

        if (isFocused) {
            refreshTask.release("focus");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void equalizeTabWidths() {
        if (equalTabWidth) {
            int childCount = tabContainer.getChildCount();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The inner width divided by the tab count; 360 px over 4 tabs gives each tab a 90 px
            // minimum, and tabs with wider text stay wider.
            int textContainerWidth = width / childCount;

            for (int i = 0; i < childCount; i++) {
                tabContainer.getChildAt(i).setMinimumWidth(textContainerWidth);
            }
        }
    }


    private void addTab(int position, String text) {
        // The strip is passed as parent only to resolve layout parameters; the tab is added to
        // tabContainer below.
        ViewGroup textContainer = (ViewGroup) inflater.inflate(R.layout.category_tab_item, this, false);
        TextView textView = (TextView) textContainer.findViewById(R.id.category_tab_text);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setFocusable(true);
        textView.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_prompt_white_54_reverse));

        /**
         * Register click listener for select page;
         */
        textContainer.setOnClickListener(new TabClickListener(this, position));

        /**
         * Layout parameters setup for each tab item;
         */
        textContainer.setLayoutParams(tabLayoutParams);

        /**
         * Insert Tab Item at the corresponding position.
         */
        tabContainer.addView(textContainer, position);
    }

    /**
     * Computes the offset location at the current selectedPosition.
     */
    private void computeIndicatorRect(Rect rect) {

        // Compute text item rect
        ViewGroup currentItem = (ViewGroup) tabContainer.getChildAt(currentPosition);

        float lineLeft = currentItem.getLeft();
        float lineRight = lineLeft + currentItem.getWidth();

        /**
         * draw Indicator line between currentPosition and currentPosition + 1.
         * So the positionOffset here means linear between the selected page and selected page + 1;
         */
        if (positionOffset > 0 && currentPosition < pageCount - 1) {
            ViewGroup nextTextItem = (ViewGroup) tabContainer.getChildAt(currentPosition + 1);

            TextView nextText = (TextView) nextTextItem.findViewById(R.id.category_tab_text);
            float nextTextLeft = nextTextItem.getLeft();

            // Both edges are blended linearly. With the current tab at left 0 and width 100, the
            // next at left 100 and width 120, and an offset of 0.25, the left edge becomes 25 and
            // the right edge 75 + 55 = 130.
            lineLeft = lineLeft * (1.0f - positionOffset) + nextTextLeft * positionOffset;
            lineRight = lineRight * (1.0f - positionOffset) + (nextTextLeft + nextTextItem.getWidth()) * positionOffset;
        }

        // Tab positions are relative to the container, so the strip padding is added to get canvas
        // coordinates.
        int left = (int) lineLeft + getPaddingLeft();
        int top = currentItem.getTop() + getPaddingTop();
        int right = (int) lineRight + getPaddingLeft();
        int bottom = currentItem.getTop() + getPaddingTop() + currentItem.getHeight();

        rect.set(left, top, right, bottom);
    }

    final int getScrollRange() {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // The container width beyond the inner width, never below 0; for example 500 - 300 =
            // 200.
            int scrollRange = Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));

            return scrollRange;
        } else {
            return 0;
        }
    }

    void scrollToCurrentTab(int position, int finalX) {
        if (pageCount == 0) {
            return;
        }

        computeIndicatorRect(indicatorBounds);

        // Starting from the current scroll means no scroll happens while the indicator stays inside
        // the margins.
        int targetScrollX = getScrollX();


        /**
         * Make the scroll distance large enough to expose all content of the selected tab.
         * And must keep target visibility when switch from a tab to another.
         */
        if (indicatorBounds.left < getScrollX() + scrollMargin) {
            // Brings the tab's left edge to scrollMargin inside the visible area; a left edge of
            // 40 with a margin of 30 targets 10.
            targetScrollX = indicatorBounds.left - scrollMargin;
        } else if (indicatorBounds.right > getScrollX() + getWidth() - scrollMargin) {
            // Brings the tab's right edge inside the visible area; a right edge of 650 with a
            // width of 300 and a margin of 30 targets 380.
            targetScrollX = indicatorBounds.right - getWidth() + scrollMargin;
        }

        // Clamped to the range 0 to the scroll range, so the margin never pushes past either end
        // of the content.
        targetScrollX = Math.max(0, Math.min(targetScrollX, getScrollRange()));

        // Skips scrollTo when the strip is already at the target.
        if (targetScrollX != getScrollX()) {
            scrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Before setup there are no tabs, so there is nothing to position the indicator against.
        if (!initialized) {
            return;
        }

        /**
         * Draw the indicator line
         * The dimensions are determined from the current layout.
         */
        computeIndicatorRect(indicatorBounds);
        if (indicatorDrawable != null) {
            indicatorDrawable.setBounds(indicatorBounds);
            indicatorDrawable.draw(canvas);
        }

        /**
         * Draw text effects. Note the performance, just draw texts neighboring the current position.
         */
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            // Only the previous, current and next tabs are redrawn, which also keeps the slot
            // index in the range 0 to 2. With currentPosition 2, tabs 1, 2 and 3 use slots 0, 1
            // and 2.
            if (i < currentPosition - 1 || i > currentPosition + 1) {
                continue;
            }

            ViewGroup textContainer = (ViewGroup) tabContainer.getChildAt(i);
            TextView text = (TextView) textContainer.findViewById(R.id.category_tab_text);


            if (text == null) {
                continue;
            }

            TextAppearanceDrawable textDrawable = indicatorDrawables[i - currentPosition + 1];

            // Saving and restoring the canvas stops each tab's clip from narrowing the drawing of
            // the next tab.
            int saveCond = canvas.save();

            /**
             * Only the part of the text inside the indicator rect is drawn.
             */
            computeIndicatorRect(indicatorBounds);
            // Clipping to the indicator shows only the covered part of each text in the selected
            // color, so during a swipe the colored text follows the indicator across two tabs.
            canvas.clipRect(indicatorBounds);

            /**
             * Prefer the text appearance of the original text view.
             */
            textDrawable.setText(text.getText());
            textDrawable.setTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, text.getTextSize());


            textDrawable.setTextColor(getResources().getColor(R.color.category_tab_selected_text));

            /**
             * Align middle center of text view.
             */
            int left = textContainer.getLeft() + text.getLeft() + (text.getWidth() - textDrawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
            int top = textContainer.getTop() + text.getTop() + (text.getHeight() - textDrawable.getIntrinsicHeight()) / 2 + getPaddingTop();

            /**
             * The bound rect is where draw the text content.
             */
            textDrawable.setBounds(left, top, left + textDrawable.getIntrinsicWidth(), top + textDrawable.getIntrinsicHeight());
            textDrawable.draw(canvas);

            canvas.restoreToCount(saveCond);
        }

    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        // Keeps the field and the pager in step; draw and scrollToCurrentTab read currentPosition.
        viewPager.setCurrentItem(position);
    }
}
