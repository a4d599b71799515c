/*
 * Callback for JunkItemAdapter rows. A checkbox toggle reports the row's new selected flag, and a
 * tap on a folder row reports its FileInfo.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

public interface ItemActionListener {

    public void onSelectAllChanged(boolean selected);
    public void onItemSelected(FileInfo info);
}
