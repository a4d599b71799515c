package com.ralrobex.spaceplus.junk.view;

import android.content.Context;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

/**
 * Dialog of an obsolete APK row of the junk list.
 */
public class JunkApkUselessDialog extends JunkItemDialogBase {

    public interface IJunkApkUselessDialogAction extends ItemAction {
    }

    public JunkApkUselessDialog(Context context) {
        super(context);
    }

    /**
     * Shows the APK's name, size and where it lies.
     */
    public void setItem(JunkChildItem item) {
        titleText = item.getDisplayName();
        sizeText = item.sizeText;
        descText = item.description;
        pathText = item.path;
    }

    public void setmDialogAction(IJunkApkUselessDialogAction action) {
        this.mDialogAction = action;
    }
}
