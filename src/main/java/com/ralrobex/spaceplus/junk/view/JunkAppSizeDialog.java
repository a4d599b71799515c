package com.ralrobex.spaceplus.junk.view;

import android.content.Context;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

/**
 * Dialog of a cache, residual or system-cache row of the junk list.
 */
public class JunkAppSizeDialog extends JunkItemDialogBase {

    public interface IJunkAppSizeDialogAction extends ItemAction {
    }

    public JunkAppSizeDialog(Context context) {
        super(context);
    }

    /**
     * Shows the row; system cache (type 4) has no folder to open.
     */
    public void setItem(JunkChildItem item, int type) {
        titleText = item.getDisplayName();
        sizeText = item.sizeText;
        descText = item.description;
        pathText = type == 4 ? null : item.path;
    }

    public void setmDialogAction(IJunkAppSizeDialogAction action) {
        this.mDialogAction = action;
    }
}
