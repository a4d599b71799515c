/*
 * Network strategy for junk by directory: runNetQuery logs under this class's simple-name tag and
 * constructs a new JunkByDirQuery.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralrobex.spaceplus.junk.engine.residual.query.JunkByDirQuery;
import com.ralsadex.framework.log.NLog;

public class JunkByDirStrategy extends BaseNetStrategy {

	private static final String TAG = JunkByDirStrategy.class.getSimpleName();

	@Override
	public void runNetQuery(BaseNetStrategy strategy) {
		NLog.d(TAG, "JunkByDirStrategyImpl netquery");
		JunkByDirQuery query = new JunkByDirQuery();
	}
}
