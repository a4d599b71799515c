/*
 * Feeds a ViewPager from a fixed list of already built page views, with one title per page taken
 * from a parallel array. The titles array must have at least as many entries as pages has.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页视图的适配器
 */
public class TabPagerAdapter extends PagerAdapter{
	
	List<View> pages;
	String[] titles;
	
	public TabPagerAdapter(List<View> pages, String[] titles){
		this.pages = pages;
		this.titles = titles;
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	/**
	 * The page view itself is the key object returned here. That is why isViewFromObject can
	 * compare by identity, and why destroyItem removes the view found by position.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

}
