/*
 * Handles the actions of the dialog shown for an app-size junk row, branching on the type code
 * captured at construction. Ignoring the item (finish) writes a whitelist entry whose kind depends
 * on the type, reports the removed bean, then removes the row and shows an ignored notice.
 * Cleaning either defers to the listener (type 4 without root) or removes the row and passes the
 * item's beans to the controller's clean routine.
 */
package com.ralrobex.spaceplus.junk.adapter;

import android.view.View;

import com.ralrobex.spaceplus.base.db.whitelist.CacheWhiteListModel;
import com.ralrobex.spaceplus.base.db.whitelist.JunkWhiteListModel;
import com.ralrobex.spaceplus.base.db.whitelist.dao.CacheWhiteListDao;
import com.ralrobex.spaceplus.base.db.whitelist.dao.JunkWhiteListDao;
import com.ralrobex.spaceplus.base.utils.root.RootManager;
import com.ralrobex.spaceplus.base.utils.system.SystemCacheManager;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.view.JunkAppSizeDialog;

class AppSizeDialogCallback implements JunkAppSizeDialog.IJunkAppSizeDialogAction {
    final JunkListController owner;
    final JunkChildItem group;
    final int type;
    final View view;
    final int position;

    AppSizeDialogCallback(final JunkListController owner, final JunkChildItem group, final int type, final View view, final int position) {
        this.owner = owner;
        this.group = group;
        this.type = type;
        this.view = view;
        this.position = position;
    }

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
        owner.openPath(group.path, group.getDisplayName());

    }

    @Override
    public void finish() {
        String name = group.getDisplayName();
        // Type 1 whitelists the item's own path and reports the item's bean, but only when the
        // insert succeeds.
        if (type == 1) {
            JunkWhiteListModel tpm = new JunkWhiteListModel();
            tpm.setPath(group.path);
            tpm.setName(name);
            tpm.id = group.junkModel.getId();
            boolean isSave = JunkWhiteListDao.getInstance().insert(tpm);
            if (isSave == true) {
                owner.actionListener.onItemDeleted(group.junkBean);
            }
        } else if (type == 2) {
            boolean isSave = false;
            if (group.junkModel.getJunkBean().getType() == 2) {
                CacheWhiteListModel cmModel = new CacheWhiteListModel();
                cmModel.setName(name);
                cmModel.setPath(group.junkModel.getJunkBean().getScanPath());
                cmModel.id = group.junkModel.getId();
                isSave = CacheWhiteListDao.getInstance().insert(cmModel);
            } else {
                JunkWhiteListModel tpm = new JunkWhiteListModel();
                tpm.setPath(group.junkModel.getJunkBean().getScanPath());
                tpm.id = group.junkModel.getId();
                tpm.setName(name);
                isSave = JunkWhiteListDao.getInstance().insert(tpm);
            }
            if (isSave) {
                owner.actionListener.onItemDeleted(group.junkModel.getJunkBean());
            }
        } else if (type == 4) {//系统垃圾
            owner.actionListener.onItemDeleted(group.junkBean);
            SystemCacheManager.updateCacheSize(group.packageName, 0L);
        }
        // Runs for every type, including codes that match no branch, and also when a whitelist
        // insert failed.
        owner.removeItem(view, position, group);
        owner.notifyIgnored(name);

    }

    @Override
    public void clean() {
        // Type 4 without root goes to the listener's group-cleaned callback instead of removing
        // the row here; with no listener set, the click does nothing.
        if (type == 4 && !RootManager.getInstance().isRooted()) {
            if (owner.actionListener != null) {
                owner.actionListener.onGroupCleaned(view, position, group);
            }
        } else {
            if (type == 4) {
                SystemCacheManager.updateCacheSize(group.packageName, 0L);
            }
            owner.removeItem(view, position, group);
            owner.cleanJunk(group.junkType, group.junkBean, group.junkModel.getJunkBean(), null);
        }

    }
}
