/*
 * Callback the file list uses to pass a clicked entry to its host.
 */
package com.ralrobex.spaceplus.junk.adapter;

import com.ralrobex.spaceplus.junk.engine.bean.FileInfo;

public interface ItemSelectListener {

	/**
	 * 某项被点击后的回调
	 * @param item 当前被点击的item
	 */
	public void onItemSelected(FileInfo item);

}
