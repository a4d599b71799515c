/*
 * Manages one float dialog listing the leftovers of uninstalled apps, backed by an
 * UninstallDataModel. getInstance with index -1 creates the instance or refreshes it with new
 * info; any other index only reshows the current dialog when it is not visible. The model is
 * filled and its clean started only when the removed package is not this app. bShowNotify chooses
 * between cleaning the selected files at once and building and showing the dialog.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.junk.view.uninstall.MyFloatAlertDialog;
import com.ralsadex.framework.log.NLog;

public class UninstallRemainDialogManager {
  UninstallDataModel model;

  /**
   * Static alongside instance; getInstance reads it to decide whether the dialog needs showing
   * again.
   */
  static MyFloatAlertDialog dialog;
  private Context context;

  static UninstallRemainDialogManager instance = null;//singleton instance

  private UninstallRemainDialogManager() {

  }

  public static UninstallRemainDialogManager getInstance(final UninstallRemainInfo info, final int index, boolean bShowNotify) {
    if (null == instance) {//lazy init
      // Without an instance, only index -1 may create one; any other index returns null, so
      // callers must accept a null result.
      if(index != -1){
        return null;
      }
      instance = new UninstallRemainDialogManager();
      instance.initDialog(info,bShowNotify);
    } else {
      if(index == -1){
        instance.refresh(info,bShowNotify);
      }else{
        if (dialog == null || !dialog.isShow()) {
          instance.showDialog(false);
        }

      }
    }
    return instance;
  }

  /**
   * Reads the model's suggested total size; initDialog always creates the model before this can be
   * used.
   */
  public long getRemainSize(){
    return model.getSuggestTotalSize();
  }

  protected void refresh(final UninstallRemainInfo info, boolean bShowNotify) {
      // A visible dialog is removed first so the refreshed content is shown in a new one; a failed
      // removal is only printed.
      if (dialog != null && dialog.isShow()) {
          try {
              dialog.remove(true);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      context = SpaceApplication.getContext().getApplicationContext();
      String packageName = context.getPackageName();

      // Only info whose package equals this app's own package is skipped. In refresh the previous
      // model is kept in that case.
      if (TextUtils.isEmpty(packageName) || !packageName.equals(info.mStrPackName)) {
          model = new UninstallDataModel();
          prepareModel(info, bShowNotify);
          model.onCleanStart();
      }
  }

  private void initDialog(final UninstallRemainInfo info, boolean bShowNotify) {
    context = SpaceApplication.getContext().getApplicationContext();
    // The model is created even when the package check below skips the info, so getRemainSize
    // still has a model to read.
    model = new UninstallDataModel();
    String packageName = context.getPackageName();
    if (TextUtils.isEmpty(packageName) || !packageName.equals(info.mStrPackName)) {
      prepareModel(info, bShowNotify);
      model.onCleanStart();

      PageEvent event = new PageEvent("", "5009","","3","");
      DataReportManager2.getInstance().report(event);

    }
  }

  private void prepareModel(final UninstallRemainInfo info, boolean bShowNotify) {
    model.updateAllItems(info);
    showDialog(bShowNotify);
  }

  private void showDialog(boolean bShowNotify) {
    NLog.d(MonitorUninstallActivity.TAG, "showFileInfo mUnistallDataModel = %s", model);
    DialogStatusInfoc mDialogStatusInfoc = new DialogStatusInfoc(1);
    MyFloatAlertDialog.Builder builder = new MyFloatAlertDialog.Builder(context);
    if (model != null) {
      if (bShowNotify) {
        // With bShowNotify true, no dialog is shown and the model cleans its selected files
        // directly.
        model.cleanSelectedFiles();
      } else {
        model.buildRemainDialog(builder, context, true, mDialogStatusInfoc);
        // Touches outside the dialog do not cancel it. The dismiss and key listeners are attached
        // only when the builder returned a dialog.
        dialog = builder.showIsOutsideCancelable(false);
        if (dialog != null) {
          dialog.setOnDismissListener(new UninstallRemainDismissListener(this));
          dialog.setOnKeyListener(new JunkDialogKeyListener(this));
        }
      }
    }
  }
}
