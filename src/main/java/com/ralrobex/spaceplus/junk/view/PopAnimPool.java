/*
 * Pools bubbles for one ScanViewNew; when empty, new ones come from that view's createAPop.
 */
package com.ralrobex.spaceplus.junk.view;

class PopAnimPool extends ObjectCachePool<PopAnim> {

    final ScanViewNew scanView;

    PopAnimPool(ScanViewNew scanView, int capacity) {
        super(capacity);
        this.scanView = scanView;
    }

    @Override
    PopAnim createObj() {
        return scanView.createAPop();
    }

}
