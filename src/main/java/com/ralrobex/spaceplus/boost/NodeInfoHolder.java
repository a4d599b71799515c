package com.ralrobex.spaceplus.boost;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Pairs an accessibility node with a text. Both fields start as null.
 */
class NodeInfoHolder {
    public AccessibilityNodeInfo nodeInfo;
    public String text;
}
