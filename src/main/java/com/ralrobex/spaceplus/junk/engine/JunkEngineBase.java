package com.ralrobex.spaceplus.junk.engine;

/**
 * Base of the snapshots the engine hands out; reset returns every value to its start.
 */
public abstract class JunkEngineBase {
    public abstract void reset();
}
