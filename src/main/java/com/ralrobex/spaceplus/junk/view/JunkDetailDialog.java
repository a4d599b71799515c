package com.ralrobex.spaceplus.junk.view;

import android.content.Context;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;

/**
 * Dialog of one folder (sub row) of an app-cache row.
 */
public class JunkDetailDialog extends JunkItemDialogBase {

    public interface IJunkDetailDialogAction extends ItemAction {
    }

    public JunkDetailDialog(Context context) {
        super(context);
    }

    /**
     * Shows the folder; the ignore box starts as it is on the white list.
     */
    public void setmSubChildType(JunkChild child) {
        titleText = child.name;
        sizeText = child.sizeText;
        descText = child.description;
        pathText = child.path;
        ignored = child.inWhiteList;
    }

    public void setmDialogAction(IJunkDetailDialogAction action) {
        this.mDialogAction = action;
    }
}
