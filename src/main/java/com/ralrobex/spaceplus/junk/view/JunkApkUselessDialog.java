package com.ralrobex.spaceplus.junk.view;

import android.content.Context;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

/**
 * Dialog of an obsolete APK row of the junk list.
 */
public class JunkApkUselessDialog extends JunkItemDialogBase {

    public interface IJunkApkUselessDialogAction {
        boolean joinWhiteList();

        boolean removeWhiteList();

        void openPath();

        void finish();

        void clean();
    }

    private IJunkApkUselessDialogAction mDialogAction;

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

    @Override
    boolean joinWhiteList() {
        return mDialogAction != null && mDialogAction.joinWhiteList();
    }

    @Override
    boolean removeWhiteList() {
        return mDialogAction != null && mDialogAction.removeWhiteList();
    }

    @Override
    void openPath() {
        if (mDialogAction != null) {
            mDialogAction.openPath();
        }
    }

    @Override
    void finish() {
        if (mDialogAction != null) {
            mDialogAction.finish();
        }
    }

    @Override
    void clean() {
        if (mDialogAction != null) {
            mDialogAction.clean();
        }
    }
}
