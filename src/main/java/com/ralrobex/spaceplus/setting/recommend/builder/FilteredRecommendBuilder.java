/*
 * Cleans a recommendation list by function code. Items with codes 10002 and 10001 are dropped, and
 * code 10003 is added when nothing is left on an unrestricted build. Duplicates are then merged
 * through a HashSet, and RecommendBuilder.removeDefaultItem strips 10003 on restricted builds.
 */
package com.ralrobex.spaceplus.setting.recommend.builder;

import com.ralrobex.spaceplus.setting.recommend.bean.RecommendInfoBean;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class FilteredRecommendBuilder extends DefaultRecommendSource {
	private static final String TAG = FilteredRecommendBuilder.class.getName();

	ArrayList<RecommendInfoBean> recommendList;
	private RecommendSource source = null;

	/**
	 * 构造函数，推荐数据为null
	 */
	public FilteredRecommendBuilder(){
	}
	
	/**
	 * 构造函数，参数为推荐数据
	 * @param recommendList
	 */
	public FilteredRecommendBuilder(ArrayList<RecommendInfoBean> recommendList) {
		// The constructor keeps the caller's list itself, so getRecommendations removes items from
		// that very list before replacing the field with a new copy.
		this.recommendList = recommendList;
	}

	/**
	 * 获取去掉Junk和Boost项并去重的推荐数据列表
	 */
	@Override
	public ArrayList<RecommendInfoBean> getRecommendations() {
		if (recommendList == null) {
			recommendList = new ArrayList<RecommendInfoBean>();
		}
		
		Iterator it = recommendList.iterator();
		while(it.hasNext()){
			RecommendInfoBean item = (RecommendInfoBean) it.next();
			if("10002".equals(item.functionNumber)){
				it.remove();
				continue;//没必要在下面判断，提高效率
			}
			if("10001".equals(item.functionNumber)){
				it.remove();
			}
		}

		if (recommendList.isEmpty()) {
			if(!BuildInfo.isRestrictedBuild()){
				RecommendInfoBean recommendInfoBean = new RecommendInfoBean();
				recommendInfoBean.functionNumber="10003";
				recommendList.add(recommendInfoBean);
			}
		}

		// Deduplication relies on RecommendInfoBean's equals and hashCode, and copying out of a
		// HashSet loses the original order.
		HashSet<RecommendInfoBean> set = new HashSet<RecommendInfoBean>(recommendList);
		recommendList = new ArrayList<RecommendInfoBean>(set);
		
		RecommendBuilder.removeDefaultItem(recommendList);
		
		return recommendList;
	}
}
