/*
 * Receives scan and clean progress from the presenter for the screen to show.
 */
package com.ralrobex.spaceplus.junk.presenter;

import com.ralrobex.spaceplus.junk.engine.bean.JunkCategory;

import java.util.List;

/**
 * ScanUI update interface.
 *
 */
public interface JunkScanCallback {

    void onGroupSizeChanged(int group, long size);

    void onFoundSizeChanged(long foundSize); // found junk size

    void onGroupUpdated(String groupId);

    void onCleanProgress(long cleanSize, String processPath);

    void onInCacheTime();

    void onNoJunk();

    void onCleanStarted();

    void onScanStarted();

    /**
     * JunkCleanPresenter passes, in order: the clean flag, the junk list, the checked scan size,
     * the engine's total junk size, that total again, and the engine's scan time.
     */
    void onScanFinished(boolean checked, List<JunkCategory> junkList,
           long foundSize, long cleanSize, long mostSizeJunk, long extroSize);

    void onScanStateChanged(int state);
}
