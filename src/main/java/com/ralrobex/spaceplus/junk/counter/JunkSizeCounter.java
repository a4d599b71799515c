/*
 * Acts as both a scan observer and a delete listener for the junk engine. It adds every size it is
 * handed, whether scanned or being deleted, into one byte total, and counts finished files and
 * folders. isProtected and shouldDelete accept every path. flush sends the total to JunkReporter.
 * Nothing in the class resets the total or the counts, so repeated runs on one instance add up.
 */
package com.ralrobex.spaceplus.junk.counter;

import com.ralrobex.spaceplus.junk.engine.DeleteListener;
import com.ralrobex.spaceplus.junk.engine.JunkScanObserver;
import com.ralrobex.spaceplus.junk.report.JunkReporter;

/**
 * 清理垃圾大小统计
 * 
 */
public class JunkSizeCounter implements JunkScanObserver, DeleteListener {
	private long totalSize = 0;

	@Override
	public int getScanState() {
		return 4;
	}

	public JunkSizeCounter() {
	}

	@Override
	public void onSizeScanned(long fileSize) {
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

	/**
	 * Files and folders deleted, counted while FileCleaner deletes.
	 */
	private int fileCount = 0;
	private int folderCount = 0;

	@Override
	public int getFlags() {
		// sizes (4) and finished files (0x20); directories are always reported
		return 4 | 0x20;
	}

	@Override
	public void onScanDirectory(String path) {
	}

	@Override
	public void onDeletingFile(String path) {
	}

	@Override
	public void onDeletingSize(long size) {
		// Sizes reported during deletion go into the same total as scanned sizes.
		onSizeScanned(size);
	}

	@Override
	public boolean shouldDelete(String path) {
		return true;
	}

	@Override
	public void onFileDone(String path) {
		onFileDeleted(path);
	}

	@Override
	public void onDirectoryDone(String path) {
		onFolderDeleted(path);
	}

	public void onFileDeleted(String path) {
		fileCount++;
	}

	public void onFolderDeleted(String path) {
		folderCount++;
	}

	/**
	 * The deletion is over: the freed size is reported as leftover cleaning ("3").
	 */
	public void flush() {
		reportTotalSize();
		// The total is reported whatever its value, including 0, since reportTotalSize does
		// nothing with it.
		JunkReporter.reportSize(totalSize, "3");
	}
}
