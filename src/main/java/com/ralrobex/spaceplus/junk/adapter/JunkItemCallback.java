/*
 * Callbacks fired when a junk child is cleaned or its selection changes, letting the implementer
 * update sizes, checks and lists.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;

public interface JunkItemCallback {
    // 子项清理掉后，对应一系列数据清理
    void onChildCleaned(boolean hasChecked, long size, JunkChild item, boolean deleteHolder, boolean uninstall);

    void onChildSelected(JunkChild childListItem);
}
