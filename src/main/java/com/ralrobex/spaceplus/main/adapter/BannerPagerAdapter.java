/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding each page's view to the
 * container when it is instantiated and removing it when it is destroyed.
 */
package com.ralrobex.spaceplus.main.adapter;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/*
 * 以 View 列表作为页面的 ViewPager 适配器
 */
public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views;

    public BannerPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so instantiateItem must return the same view it
        // added.
        return view == object;
    }

    /**
     * The container must be a ViewPager or the cast throws; the view is inserted as child index 0.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
}
