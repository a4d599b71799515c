/*
 * Mutable holder filled by StringSplitter: parts and rest by splitFields, head and tail by
 * splitRemainder.
 */
package com.ralrobex.spaceplus.util;

import java.util.List;

public final class SplitResult {
    public String[] parts;
    public String rest;
    public List<String> head;
    public List<String> tail;
}
