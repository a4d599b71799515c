/*
 * Network strategy for residual packages: runNetQuery logs under ResidualPkgQuery's tag and
 * constructs a new ResidualPkgQuery.
 */
package com.ralrobex.spaceplus.base.strategy;

import com.ralrobex.spaceplus.junk.engine.residual.query.ResidualPkgQuery;
import com.ralsadex.framework.log.NLog;

public class JunkByPkgStrategy extends BaseNetStrategy{


	@Override
	public void runNetQuery(BaseNetStrategy strategy) {
		NLog.d(ResidualPkgQuery.TAG, "ResidualPkgNetQuery netquery");
		new ResidualPkgQuery();
	}

}
