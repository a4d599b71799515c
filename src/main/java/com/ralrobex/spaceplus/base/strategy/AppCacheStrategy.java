/*
 * Network strategy for app cache: runNetQuery logs under AppCacheQuery's tag and then constructs a
 * new AppCacheQuery.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralrobex.spaceplus.junk.cache.query.AppCacheQuery;
import com.ralsadex.framework.log.NLog;

public class AppCacheStrategy extends BaseNetStrategy {

	private static final String TAG = AppCacheStrategy.class.getSimpleName();

	@Override
	public void runNetQuery(BaseNetStrategy strategy) {
		NLog.d(AppCacheQuery.TAG, "AppCacheStrategyImpl netquery");
		// query app cache info
		AppCacheQuery query = new AppCacheQuery();
	}

}
