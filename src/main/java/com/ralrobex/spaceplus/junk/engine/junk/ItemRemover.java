/*
 * Runnable that drops one ScanItem from the engine's list. It calls onItemsCleared once the list
 * is empty, or immediately when the list is null.
 */
package com.ralrobex.spaceplus.junk.engine.junk;

/**
 * description: ItemRemover<br/>
 */
class ItemRemover implements Runnable {
	final JunkEngineWrapper engine;
    final ScanItem item;

    ItemRemover(JunkEngineWrapper engine, ScanItem item) {
    	this.engine = engine;
        this.item = item;
    }

    @Override
    public void run() {
        if(engine.scanItems!=null) {
        	engine.scanItems.remove(item);
        }
        //项目全部移除后通知
        if(engine.scanItems==null||engine.scanItems.isEmpty()){
            engine.onItemsCleared();
        }
    }
}
