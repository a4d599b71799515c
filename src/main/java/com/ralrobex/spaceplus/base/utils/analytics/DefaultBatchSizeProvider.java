/*
 * Supplies EventUploader with a fixed upload batch size of 20 events, which uploadBatch uses to
 * split larger batches.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralsadex.mig.commonframework.config.BuildInfo;

class DefaultBatchSizeProvider implements BatchSizeProvider {
    final EventUploader owner;

    DefaultBatchSizeProvider(EventUploader owner) {
        this.owner = owner;
    }

    @Override
    public int getBatchSize() {
        if(BuildInfo.isDebugBuild()){
        }
        return 20;
    }
}
