package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.junk.view.uninstall.MyAlertDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralsadex.framework.log.NLog;

/**
 * Offers to delete what an uninstalled app left on the storage. The usual way is a floating
 * dialog (UninstallRemainDialogManager); when floating windows are blocked (MIUI V5) this
 * transparent activity shows the same dialog, with the scan result passed in its extras.
 */
public class MonitorUninstallActivity extends BaseActivity {
    public static final String TAG = MonitorUninstallActivity.class.getSimpleName();

    static final String EXTRA_SUGGEST_FILE_LIST = "suggest_file_list";
    static final String EXTRA_SUGGEST_SIZE = "suggest_size";
    static final String EXTRA_SUGGEST_FOLDERS = "suggest_folders";
    static final String EXTRA_SUGGEST_FILES = "suggest_files";
    static final String EXTRA_CAREFUL_FILE_LIST = "careful_file_list";
    static final String EXTRA_CAREFUL_SIZE = "careful_size";
    static final String EXTRA_CAREFUL_FOLDERS = "careful_folders";
    static final String EXTRA_CAREFUL_FILES = "careful_files";

    UninstallDataModel dataModel;
    private MyAlertDialog dialog;

    /**
     * Called once another app's leftovers were scanned. With notify the leftovers are deleted
     * without asking; otherwise the dialog is shown (index -1: new data, other: show again).
     */
    public static void show(String pkgName, final UninstallRemainInfo info, final int index, boolean notify) {
        NLog.d(TAG, "leftovers of %s", pkgName);
        Context context = SpaceApplication.getAppContext();
        if (notify) {
            SpaceApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    UninstallRemainDialogManager.getInstance(info, index, true);
                }
            });
        } else {
            SpaceApplication.getInstance().getMainHandler().post(new UninstallReceiveRunnable(context, info, index));
        }
    }

    /**
     * Bytes the dialog would offer to delete for this scan result (the careful files only when
     * they are chosen, which they are not at first).
     */
    public static long getRemainSize(UninstallRemainInfo info, int index) {
        if (info == null) {
            return 0;
        }
        if (index != -1 && UninstallRemainDialogManager.instance != null) {
            return UninstallRemainDialogManager.instance.getRemainSize();
        }
        UninstallDataModel model = new UninstallDataModel();
        model.updateAllItems(info);
        return model.getSuggestTotalSize();
    }

    /**
     * Shows the leftovers in this activity (floating windows blocked).
     */
    static void startRemainActivity(Context context, UninstallRemainInfo info) {
        Intent intent = new Intent(context, MonitorUninstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name", info.mAppName.length() == 0 ? info.mStrPackName : info.mAppName);
        intent.putExtra("pkgname", info.mStrPackName);
        intent.putExtra("inlibwithalert", info.mbInLibWithAlertInfo);
        if (info.mIsUseScanInfo) {
            intent.putStringArrayListExtra(EXTRA_SUGGEST_FILE_LIST, info.getPathsByFlag(true));
            intent.putExtra(EXTRA_SUGGEST_SIZE, info.getTotalSize(true));
            intent.putExtra(EXTRA_SUGGEST_FOLDERS, info.getFolderCount(true));
            intent.putExtra(EXTRA_SUGGEST_FILES, info.getFileCount(true));
        } else {
            intent.putStringArrayListExtra(EXTRA_SUGGEST_FILE_LIST, info.mFileList);
            intent.putExtra(EXTRA_SUGGEST_SIZE, info.mFileSize);
            intent.putExtra(EXTRA_SUGGEST_FOLDERS, info.mFoldersCount);
            intent.putExtra(EXTRA_SUGGEST_FILES, info.mFilesCount);
        }
        intent.putStringArrayListExtra(EXTRA_CAREFUL_FILE_LIST, info.getPathsByFlag(false));
        intent.putExtra(EXTRA_CAREFUL_SIZE, info.getTotalSize(false));
        intent.putExtra(EXTRA_CAREFUL_FOLDERS, info.getFolderCount(false));
        intent.putExtra(EXTRA_CAREFUL_FILES, info.getFileCount(false));
        ActivityUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.disableActivityTransition(this);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        dataModel = new UninstallDataModel();
        dataModel.loadFromIntent(getIntent());
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
        dataModel.buildRemainDialog(builder, this, false, new DialogStatusInfoc(2));
        // buildRemainDialog finishes the activity when there is nothing to offer.
        if (isFinishing()) {
            return;
        }
        builder.setOnCancelListener(new UninstallCancelListener(this));
        dialog = builder.showIsOutsideCancelable(false);
        if (dialog != null) {
            dialog.setOnDismissListener(new UninstallDismissListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
