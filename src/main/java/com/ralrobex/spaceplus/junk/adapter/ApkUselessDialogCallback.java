/*
 * Handles the actions of the dialog shown for an APK junk row, working on the APK model held by
 * the captured item. Ignoring the APK (finish) stores its path and name in the APK whitelist
 * store. Only if that insert succeeds does it report the deletion, remove the row and show an
 * ignored notice. Cleaning removes the row first, marks the APK for cleaning and passes it to the
 * controller's clean routine.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.base.db.whitelist.ApkWhiteListModel;
import com.ralrobex.spaceplus.base.db.whitelist.dao.ApkWhiteListDao;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkApkUselessDialog;

class ApkUselessDialogCallback implements JunkApkUselessDialog.IJunkApkUselessDialogAction {
    final JunkListController owner;
    final JunkChildItem group;
    final View view;
    final int position;

    ApkUselessDialogCallback(final JunkListController owner, final JunkChildItem group, final View view, final int position) {
        this.owner = owner;
        this.group = group;
        this.view = view;
        this.position = position;
    }

    /**
     * Both whitelist hooks report success without doing any work; the whitelist write happens in
     * finish.
     */
    @Override
    public boolean joinWhiteList() {
        return true;
    }

    @Override
    public boolean removeWhiteList() {
        return true;
    }

    @Override
    public void openPath() {
        owner.openPath(group.junkModel.getApkModel().getPath(), group.getDisplayName());
    }

    @Override
    public void finish() {
        String name = group.junkModel.getApkModel().getName();
        ApkWhiteListModel tpm = new ApkWhiteListModel();
        tpm.setPath(group.junkModel.getApkModel().getPath());
        tpm.setName(name);
        // When the insert fails nothing else runs, so the row stays in the list and no notice is
        // shown.
        boolean isSaveApkBlackList = ApkWhiteListDao.getInstance().insert(tpm);
        if (isSaveApkBlackList == true) {
            owner.actionListener.onItemDeleted(group.junkModel.getApkModel());
            owner.removeItem(view, position, group);
            owner.notifyIgnored(name);
        }
    }

    @Override
    public void clean() {
        owner.removeItem(view, position, group);
        group.junkModel.getApkModel().setMarkedForClean(true);
        owner.cleanJunk(group.junkType, group.junkBean, null, group.junkModel.getApkModel());
    }

}
