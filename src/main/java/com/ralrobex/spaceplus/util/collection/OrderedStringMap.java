package com.ralrobex.spaceplus.util.collection;

import java.util.LinkedHashMap;

/**
 * A map that keeps its entries in the order they were first put (keys are package names or
 * paths), so lists built from it show in scan order.
 */
public class OrderedStringMap<K, V> extends LinkedHashMap<K, V> {
}
