/*
 * Base RecommendSource whose getRecommendations returns null; FilteredRecommendBuilder and
 * RecommendBuilder override it with real list building.
 */
package com.ralrobex.spaceplus.setting.recommend.builder;

import com.ralrobex.spaceplus.setting.recommend.bean.RecommendInfoBean;

import java.util.ArrayList;

public class DefaultRecommendSource implements RecommendSource {
	private static final String TAG = DefaultRecommendSource.class.getName();

	public ArrayList<RecommendInfoBean> getRecommendations() {
		return null;
	}
}
