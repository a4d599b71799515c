package com.ralrobex.spaceplus.junk.engine;

/**
 * Creates a fresh engine snapshot.
 */
public interface ResultSupplier {
    JunkEngineBase create();
}
