/*
 * Result supplier for the junk engine. Each create call returns a new, unfilled
 * JunkEngineUpdateInfo, which the callbacks fill through update. The engine reference is kept but
 * not read here.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

import com.ralrobex.spaceplus.junk.engine.JunkEngineBase;
import com.ralrobex.spaceplus.junk.engine.ResultSupplier;

/**
 * description: ResultFactory<br/>
 */
class ResultFactory implements ResultSupplier {
	final JunkEngineWrapper engine ;
    ResultFactory(JunkEngineWrapper engine) {
    	this.engine = engine;
    }

    @Override
    public JunkEngineBase create() {
        return newResult();
    }

    public JunkEngineUpdateInfo newResult() {
        return new JunkEngineUpdateInfo();
    }

}
