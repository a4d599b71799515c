package com.ralrobex.spaceplus.junk.counter;

import com.ralrobex.spaceplus.junk.engine.JunkScanObserver;

/**
 * 清理垃圾大小统计
 * 
 */
public class JunkSizeCounter implements JunkScanObserver {
	/**
	 * Sums every size reported for the lifetime of this counter. It is never reset.
	 */
	private long totalSize = 0;

	@Override
	public int getScanState() {
		return 4;
	}

	public JunkSizeCounter() {
	}

	@Override
	public void onSizeScanned(long fileSize) {
		// Each scanned file size is added as reported.
		totalSize += fileSize;
	}

	@Override
	public void onJunkItem(String item) {
	}

	@Override
	public void onParentItem(String parent) {
	}

	@Override
	public boolean isProtected(String protect) {
		return true;
	}

	@Override
	public void onScanListItem(String item) {
	}

	@Override
	public void onIgnoreListItem(String item) {
	}

	public void reportTotalSize() {
		if (totalSize > 0) {
		}
	}
}
