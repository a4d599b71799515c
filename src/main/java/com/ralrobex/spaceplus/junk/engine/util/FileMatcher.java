/*
 * Single-method predicate deciding whether a given File is accepted.
 */
package com.ralrobex.spaceplus.junk.engine.util;

import java.io.File;

public interface FileMatcher {
    boolean accept(File file);
}
