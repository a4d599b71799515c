/*
 * Clean-button handler for the leftovers dialog. A click reports analytics, then gathers the
 * suggested paths plus, when cleanCareful is set, the careful paths. It hands that list to
 * UninstallDataModel.cleanFiles, which deletes on a background thread. Afterwards it may show a
 * toast and the follow-up multi-item dialog; otherwise it closes the floating dialog or the
 * hosting activity, as isRemain selects.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.DialogInterface;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.UninstallEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.junk.config.CleanSwitch;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.ArrayList;
import java.util.List;

class RemainDialogCleanListener implements DialogInterface.OnClickListener {
    final UninstallDataModel model;
    final Context context;
    final DialogStatusInfoc statusInfoc;
    final boolean isRemain;

    RemainDialogCleanListener(UninstallDataModel model, Context context, DialogStatusInfoc statusInfoc, boolean isRemain) {
        this.model = model;
        this.context = context;
        this.statusInfoc = statusInfoc;
        this.isRemain = isRemain;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SpaceApplication.getInstance().getTracker().send(AnalyticsHelper.buildEvent("垃圾清理-卸载残留弹窗-立即清理"));
        PageEvent pageEvent = new PageEvent("", "5009", "1", "2", String.valueOf(model.getTotalSize()));
        DataReportManager2.getInstance().report(pageEvent);

        // The uninstall event records whether MonitorAccessibilityService is enabled for this
        // package ("2") or not ("1"), and whether AppManager2 lists the package as recently
        // uninstalled ("1") or not ("2").
        boolean accessStatus = AccessibilityChecker.isServiceEnabled(context, SystemUtils.getPackageName(), MonitorAccessibilityService.class.getName());
        String isInternalPkg = AppManager2.getInstance().isRecentlyUninstalled(model.pkgName) ? "1" : "2";
        UninstallEvent ue = new UninstallEvent(isInternalPkg, model.pkgName, "0", "0", "3", accessStatus ? "2" : "1");
        DataReportManager2.getInstance().report(ue);

        // Both action values are set before the early return, so a click with nothing to delete
        // still records action 1 on the status record and 2 on the model.
        statusInfoc.action = 1;
        model.action = 2;
        // With no suggested or careful paths, nothing is deleted and no toast shows; the dialog or
        // activity closes at once.
        if (!model.hasFilesToClean()) {
            if (isRemain) {
                model.dismissDialog(dialog);
            } else {
                model.finishActivity(context);
            }

            return;
        }

        try {
            // A new list is built so the delete thread, which locks and walks whatever list it
            // gets, never holds the model's own lists.
            List<String> selectedFiles = new ArrayList<>();
            for (String path : model.suggestFileList) {
                selectedFiles.add(path);
            }

            // Example: 3 suggested and 2 careful paths give 5 entries when cleanCareful is true,
            // and 3 when it is false.
            if (model.cleanCareful) {
                for (String path : model.carefulFileList) {
                    selectedFiles.add(path);
                }
            }

            if (BuildInfo.isDebug()) {
                if (selectedFiles == null || selectedFiles.size() == 0) {
                    NLog.d(MonitorUninstallActivity.TAG, "fileList == null || fileList.size() == 0");
                } else {
                    NLog.d(MonitorUninstallActivity.TAG, "fileList size = %d", selectedFiles.size());
                }
            }
            // Deletion starts on another thread and this call returns at once, so the toast and
            // dialog below can appear while files are still being removed. With isRemain true, no
            // progress dialog is shown.
            model.cleanFiles(selectedFiles, isRemain, context);
            // hasCleanable checks the recorded folder, file and byte counts of the chosen set, not
            // the length of the path list.
            if (model.hasCleanable()) {
                model.showCleanToast(context);
            }

            // The follow-up dialog needs both the CleanSwitch and shouldShowDialog's weekly quota.
            // When it shows, this dialog is not closed here.
            if (CleanSwitch.isEnabled()) {
                if (model.shouldShowDialog(context)) {
                    model.showMultiDialog(isRemain, context);
                } else {
                    if (isRemain) {
                        model.dismissDialog(dialog);
                    } else {
                        model.finishActivity(context);
                    }
                }
            } else {
                if (isRemain) {
                    model.dismissDialog(dialog);
                } else {
                    model.finishActivity(context);
                }
            }
        } catch (Exception e) {
            // Any exception while building the list or starting the clean still closes the dialog
            // or activity, so the screen does not stay open after a failed clean.
            e.printStackTrace();
            if (isRemain) {
                model.dismissDialog(dialog);
            } else {
                model.finishActivity(context);
            }
        }
    }
}
