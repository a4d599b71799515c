/*
 * Keeps a CategoryTabStrip in step with its ViewPager by writing the current page and scroll
 * offset into the strip and asking it to scroll and redraw.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CategoryTabStrip tabStrip;

    TabPageChangeListener(CategoryTabStrip strip) {
        super();
        tabStrip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0: the pager has come to rest
        if(state == 0) {
            // At rest the first and last pages pin the strip to its two ends, and any other page
            // scrolls to its own tab with no offset.
            if(tabStrip.viewPager.getCurrentItem() == 0) {
                tabStrip.scrollTo(0, 0);
            } else if(tabStrip.viewPager.getCurrentItem() == tabStrip.pageCount - 1) {
                tabStrip.scrollTo(tabStrip.getScrollRange(), 0);
            } else {
                tabStrip.scrollToCurrentTab(tabStrip.viewPager.getCurrentItem(), 0);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.positionOffset = positionOffset;
        // The fraction is turned into pixels of the current tab's width, e.g. 0.5 on a 120-pixel
        // tab gives 60.
        tabStrip.scrollToCurrentTab(position, (int) (positionOffset * tabStrip.tabContainer.getChildAt(position)
                .getWidth()));
        tabStrip.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }
}
