/*
 * Keeps a single leftover-file dialog in a static instance. The first getInstance creates a
 * RemainFileDialogBuilder and its adapter, adds the first item, shows a float dialog built from it
 * and reports a page event. Later calls while an instance exists make the container visible again
 * and append another item to the same list. The instance is cleared when the dialog is dismissed,
 * when building fails or when showing throws, so the next call starts afresh.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.view.View;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.remain.InstallRemainInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.view.uninstall.MyFloatAlertDialog;
import com.ralsadex.framework.log.NLog;

public class RemainFileDialogManager {
  private MyFloatAlertDialog dialog;
  private Context context;
  RemainFileDialogBuilder helper;

  static RemainFileDialogManager instance = null;//singleton instance

  private RemainFileDialogManager() {

  }

  public static RemainFileDialogManager getInstance(final InstallRemainInfo manager, boolean bShowNotify) {
    // When there is no dialog yet, one is built and shown; when one exists, the new info becomes
    // an extra row in it.
    if (null == instance) {//lazy init
      instance = new RemainFileDialogManager();
      instance.createDialog(manager, bShowNotify);
    } else {
      instance.updateDialog(manager, bShowNotify);
    }
    return instance;
  }

  private void updateDialog(InstallRemainInfo manager, boolean bShowNotify) {
    context = SpaceApplication.getContext();
    // Without a helper there is no list to add to, so the new item is dropped.
    if (helper!=null){
      if (helper.container!=null){
        helper.container.setVisibility(View.VISIBLE);
      }

      addRemainItem(manager,bShowNotify);
      helper.adapter.notifyDataSetChanged();
    }
  }

  private void createDialog(InstallRemainInfo manager, boolean bShowNotify) {
    context = SpaceApplication.getContext();
    helper = new RemainFileDialogBuilder();
    helper.adapter = new RemainAppAdapter(context, helper.remainFiles);
    addRemainItem(manager,bShowNotify);
    showFileInfo();
    PageEvent event = new PageEvent("","5007","","3");
    DataReportManager2.getInstance().report(event);
  }

  private void addRemainItem(final InstallRemainInfo appMgr, boolean bShowNotify){
    RemainFileItem item = new RemainFileItem();
    if (null != appMgr) {
      item.size = appMgr.size;
      item.path = appMgr.path;
      // An empty app name falls back to the package name. appName must not be null, because its
      // length is read.
      item.appName = 0 == appMgr.appName.length() ? appMgr.packageName : appMgr.appName;
      item.packageName = appMgr.packageName;
      item.description = appMgr.description!=null?appMgr.description:"";
      item.showNotify = bShowNotify;
      if (helper!=null){
        helper.remainFiles.add(item);
      }
    }
  }

  public void showFileInfo() {
    try {
      if (helper != null){
        // Only the first item drives the dialog text. get(0) throws on an empty list, and the
        // catch below then clears the instance.
        final RemainFileItem item = helper.remainFiles.get(0);
        if (null != item) {
          MyFloatAlertDialog.Builder builder = new MyFloatAlertDialog.Builder(context);
          NLog.d(MonitorInstallRemainActivity.TAG, "showFileInfo MyFloatAlertDialog");
          // Passing true means a missing path or name only returns false, with no cast to an
          // activity, which matters because context here is the application context.
          if (helper.buildDialog(builder, context, item, true)) {
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);// 不点击其它地方不消失
            dialog.setOnDismissListener(new RemainFileDismissListener(this));
            dialog.show(dialog.mView, dialog.mView.getWindowToken());
          } else {
            // Clearing the instance when nothing was shown lets the next request try again, rather
            // than appending to a dialog that never appeared.
            instance = null;
          }
        }
      }
    } catch (Exception e) {
      instance = null;
      NLog.printStackTrace(e);
    }
  }
}
