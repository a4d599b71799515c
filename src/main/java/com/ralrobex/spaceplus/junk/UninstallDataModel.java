/*
 * Holds the scan data for one uninstalled app's leftover files and drives the dialogs around
 * cleaning them. Data comes from an Intent (loadFromIntent) or a scan result (updateAllItems).
 * buildRemainDialog fills a builder and wires the clean and cancel listeners, which call back into
 * cleanFiles, showMultiDialog, dismissDialog or finishActivity. Suggested paths are always
 * cleaned; careful paths only when cleanCareful is true. The model serves both a floating dialog
 * and a dialog inside MonitorUninstallActivity, and in the second case several methods cast the
 * context to that activity.
 */
package com.ralrobex.spaceplus.junk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallMultiItem;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.config.JunkConfig;
import com.ralrobex.spaceplus.junk.config.dialog.DialogRecordManager;
import com.ralrobex.spaceplus.junk.view.uninstall.BuilderBase;
import com.ralrobex.spaceplus.junk.view.uninstall.CustomProgressDialog;
import com.ralrobex.spaceplus.junk.view.uninstall.DialogStatusInfoc;
import com.ralrobex.spaceplus.junk.view.uninstall.IconView;
import com.ralrobex.spaceplus.junk.view.uninstall.MyAlertDialog;
import com.ralrobex.spaceplus.junk.view.uninstall.MyFloatAlertDialog;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.g.d;

public class UninstallDataModel {
    //扫描数据
    ArrayList<String> suggestFileList = null;

    /**
     * Byte, folder and file counters for the suggested set, assigned together with suggestFileList
     * by both loaders.
     */
    private long suggestSize = 0;

    private long suggestFolders = 0;

    private long suggestFiles = 0;

    /**
     * Paths whose deletion is optional; they join a clean only when cleanCareful is true. They are
     * null after loadFromIntent if the extra is missing.
     */
    ArrayList<String> carefulFileList = null;

    private long carefulSize = 0;

    private long carefulFolders = 0;

    private long carefulFiles = 0;

    private boolean inLibWithAlert = false;

    //基本数据
    private String appName = "";

    /**
     * Package of the uninstalled app; RemainDialogCleanListener reports it and looks it up in
     * AppManager2's recently uninstalled list.
     */
    String pkgName = "";

    /**
     * Starts at 3; RemainDialogCleanListener sets it to 2 when the clean button is pressed.
     */
    int action = 3;

    /**
     * Written by CheckBoxListener. It adds the careful set to getSuggestTotalSize,
     * getFoldersToClean, getFilesToClean and to the path lists built for deletion.
     */
    boolean cleanCareful = false;

    /**
     * Progress dialog created by cleanFiles for non-silent cleans; null until then.
     */
    CustomProgressDialog cleanDialog = null;

    /**
     * Candidate apps for the follow-up dialog; getTopPackages and shouldShowDialog try this list
     * before multiList.
     */
    private ArrayList<UninstallMultiItem> unusedList;

    /**
     * Second candidate list; showMultiDialog uses it instead of unusedList whenever it is
     * non-null.
     */
    private ArrayList<UninstallMultiItem> multiList;


    /**
     * The cast means the context must be a MonitorUninstallActivity. After finishing it, the
     * method calls ActivityUtils.disableActivityTransition on the same context.
     */
    void finishActivity(Context context) {
        (( MonitorUninstallActivity)context).finish();
        ActivityUtils.disableActivityTransition(context);
    }

    /**
     * A null dialog is accepted, which buildRemainDialog relies on when there is nothing to show;
     * the session still ends and the manager instance is cleared.
     */
    void dismissDialog(DialogInterface dialog){
        if(dialog != null) {
            dialog.dismiss();
        }
        onCleanEnd();
        UninstallRemainDialogManager.instance = null;
    }

    void onCleanStart() {

    }

    /**
     * Called by dismissDialog and onDialogDismissed when a clean session closes.
     */
    void onCleanEnd(){

    }

    /**
     * Takes over a new scan result (the floating dialog's data).
     */
    void updateAllItems(UninstallRemainInfo info) {
        loadFromRemainInfo(info);
    }

    /**
     * The activity dialog was cancelled (back key): the screen closes.
     */
    void onDialogCanceled(Context context) {
        finishActivity(context);
    }

    /**
     * The floating dialog went away: the clean is over and the next uninstall gets a new dialog.
     */
    void onDialogDismissed(DialogInterface dialog) {
        onCleanEnd();
        UninstallRemainDialogManager.instance = null;
    }

    /**
     * Adds getSize of each item; a null list gives 0. The sum feeds the size line in
     * showMultiDialog.
     */
    private long sumItemSize(ArrayList<UninstallMultiItem> items){
        long sum = 0;
        if(items != null){
            for (UninstallMultiItem item : items){
                sum += item.getSize();
            }
        }
        return sum;
    }

    /**
     * Bytes a clean would remove. Example: 40 MB suggested and 10 MB careful give 50 MB with the
     * box ticked and 40 MB without.
     */
    long getSuggestTotalSize() {
        return cleanCareful ? (suggestSize + carefulSize) : suggestSize;
    }

    /**
     * Totals over both sets whatever cleanCareful says; buildRemainDialog uses them to pick its
     * message.
     */
    private long getTotalFolders() {
        return suggestFolders + carefulFolders;
    }

    private long getTotalFiles() {
        return suggestFiles + carefulFiles;
    }

    /**
     * Full leftover size of both sets, used for the dialog text and for the size field of both
     * dialog analytics events.
     */
    long getTotalSize() {
        return suggestSize + carefulSize;
    }

    private long getFoldersToClean(){
        return cleanCareful ? (suggestFolders + carefulFolders) : suggestFolders;
    }

    private long getFilesToClean() {
        return cleanCareful ? (suggestFiles + carefulFiles) : suggestFiles;
    }

    /**
     * A null or empty careful list counts as none; buildRemainDialog uses this to decide which
     * option panel to set up.
     */
    private boolean hasCarefulFiles(){
        return carefulFileList != null && carefulFileList.size() > 0;
    }

    /**
     * True when either path list has an entry; the clean listener and cleanSelectedFiles skip
     * deletion when it is false.
     */
    boolean hasFilesToClean(){
        return (suggestFileList != null && suggestFileList.size() > 0) || hasCarefulFiles();
    }

    /**
     * Finishes the activity unless called from the delete dialog, then starts the home screen with
     * CLEAR_TOP through ActivityUtils.startActivitySafely.
     */
    private void finishAndGoHome(Context context, boolean isFromDeleteDialog) {
        if(!isFromDeleteDialog) {
            finishActivity(context);
        }

        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_HOME);

       ActivityUtils.startActivitySafely(context,intent);
    }

    /**
     * Returns at most 4 package names, from unusedList when it has items and from multiList
     * otherwise; two null or empty lists give an empty list. Example: 6 unused apps give the first
     * 4 names.
     */
    private ArrayList<String> getTopPackages() {
        ArrayList<String> pkgList = new ArrayList<>();
        if (unusedList != null && !unusedList.isEmpty()) {
            for (int i = 0; i < unusedList.size() && i < 4; i++) {
                pkgList.add(unusedList.get(i).getPackageName());
            }
        } else if (multiList != null && !multiList.isEmpty()) {
            for (int i = 0; i < multiList.size() && i < 4; i++) {
                pkgList.add(multiList.get(i).getPackageName());
            }
        }

        return pkgList;
    }

    /**
     * Tries unusedList first, with its own configured weekly limit (default 1) and record key.
     * Only when that list is empty or its quota is spent does it try multiList with its own limit
     * and key. Returns false when neither qualifies.
     */
    boolean shouldShowDialog(Context context){
        boolean ret = false;
        int maxShowNumInOneWeek = JunkConfig.getInt("app_mgr", "unused_show_dialog_num_in_one_week", 1);
        if (unusedList != null && !unusedList.isEmpty() && DialogRecordManager.getInstance(context).canShow(maxShowNumInOneWeek, "MONITOR_DIALOG_CM_UNUSED_RECORD_KEY")) {
            ret = true;
        } else {
            maxShowNumInOneWeek = JunkConfig.getInt("app_mgr", "multi_show_dialog_num_in_one_week", 1);
            if (multiList != null && !multiList.isEmpty() && DialogRecordManager.getInstance(context).canShow(maxShowNumInOneWeek, "MONITOR_DIALOG_CM_MULTI_KEY")) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Shows a long toast and reports a page event; the clean listener calls it only when
     * hasCleanable is true.
     */
    void showCleanToast(Context context){
        Toast.makeText(context, R.string.mz, Toast.LENGTH_LONG).show();
        PageEvent pageEvent = new PageEvent(JunkActivity.getPageId(),JunkActivity.getTimePageId(),
                "","6","111");
        DataReportManager2.getInstance().report(pageEvent);
    }

    /**
     * For a non-silent clean it returns early, with no deletion at all, if the activity is
     * finishing; otherwise it shows a horizontal progress dialog whose maximum is the path count
     * (5 paths give 0 to 5). In both modes it then starts a FileDeleteThread on the given list and
     * returns without waiting.
     */
    final void cleanFiles(final List<String> files, boolean isSilent, Context context) {
        if (!isSilent) {
            if (((MonitorUninstallActivity) context).isFinishing()) {
                return;
            }
            cleanDialog = new CustomProgressDialog(context);
            cleanDialog.setTitle(context.getString(R.string.l7));
            cleanDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            cleanDialog.setProgress(0);
            cleanDialog.setMax(files.size());
            DialogUtils.show(cleanDialog);
        }

        FileDeleteThread deleteThread = new FileDeleteThread(this, files);
        deleteThread.start();
    }

    /**
     * Builds the follow-up dialog, floating when silent and inside the activity otherwise. It
     * fills in icons for the top packages, a count line, a size line and two buttons, then shows
     * the dialog.
     */
    void  showMultiDialog(boolean isSilentDialog, Context context){
        BuilderBase builder = null;

        if (isSilentDialog) {
            builder = new MyFloatAlertDialog.Builder(context);
        } else {
            builder = new MyAlertDialog.Builder(context);
        }
        builder.setTitle(StringFormatUtil.format(context.getResources().getString(R.string.n0), new Object[]{context.getResources().getString(R.string.no)}));
        builder.setTitleLogoVisibility(false);
        View view = LayoutInflater.from(context).inflate(R.layout.ds, null);
        builder.setView(view, false);
        ((IconView) view.findViewById(R.id.q4)).setPackages2(getTopPackages());
        //prepare relevant data
        final boolean isCleanDialog = multiList != null;
        // multiList wins whenever it is non-null, even if empty; otherwise unusedList supplies the
        // count and size. This method is reached only after shouldShowDialog found one of the
        // lists non-empty.
        if (isCleanDialog) {
            ((TextView) view.findViewById(R.id.q5)).setText(Html.fromHtml(context.getString(R.string.n2, (isCleanDialog ? multiList.size() : unusedList.size()))));
        } else {
            ((TextView) view.findViewById(R.id.q5)).setText(Html.fromHtml(context.getString(R.string.n4, (isCleanDialog ? multiList.size() : unusedList.size()))));
        }
        ((TextView) view.findViewById(R.id.q6)).setText(context.getString(R.string.n3, SizeFormatter.formatSize(sumItemSize(isCleanDialog ? multiList : unusedList))));
        builder.setNegativeButton(R.string.du, new NegativeClickListener(this));
        builder.setPositiveButton(R.string.n1, new PositiveClickListener(this));
        // Dismissing the floating dialog ends the session. The activity dialog is shown only if
        // the activity is not finishing, and dismissing it finishes the activity.
        if (isSilentDialog) {
            MyFloatAlertDialog dialog = (MyFloatAlertDialog) builder.showIsOutsideCancelable(true);
            if (dialog != null) {
                dialog.setOnDismissListener(new DismissDialogListener(this));
            }
        } else if (!((MonitorUninstallActivity) context).isFinishing()) {
            MyAlertDialog dialog = (MyAlertDialog) builder.showIsOutsideCancelable(true);
            if (dialog != null) {
                dialog.setOnDismissListener(new FinishOnDismissListener(this, context));
            }
        }
    }

    /**
     * An empty app name falls back to the package name. With mIsUseScanInfo set, the suggested
     * figures come from the flag-true entries, otherwise from the info's plain list and counters;
     * the careful figures always come from the flag-false entries.
     */
    private void loadFromRemainInfo(UninstallRemainInfo uninstallRemainInfo){
        appName = uninstallRemainInfo.mAppName.length() == 0 ? uninstallRemainInfo.mStrPackName : uninstallRemainInfo.mAppName;
        pkgName = uninstallRemainInfo.mStrPackName;
        inLibWithAlert = uninstallRemainInfo.mbInLibWithAlertInfo;

        if(uninstallRemainInfo.mIsUseScanInfo ){
            suggestFileList = uninstallRemainInfo.getPathsByFlag(true);
            suggestSize = uninstallRemainInfo.getTotalSize(true);
            suggestFolders = uninstallRemainInfo.getFolderCount(true);
            suggestFiles = uninstallRemainInfo.getFileCount(true);

        } else {
            suggestFileList = uninstallRemainInfo.mFileList;
            suggestSize = uninstallRemainInfo.mFileSize;
            suggestFolders = uninstallRemainInfo.mFoldersCount;
            suggestFiles = uninstallRemainInfo.mFilesCount;
        }

        carefulFileList = uninstallRemainInfo.getPathsByFlag(false);
        carefulSize = uninstallRemainInfo.getTotalSize(false);
        carefulFolders = uninstallRemainInfo.getFolderCount(false);
        carefulFiles = uninstallRemainInfo.getFileCount(false);

    }




    /**
     * The extras must not be null. Missing folder counts default to 1 while sizes and file counts
     * default to 0, so an intent without counts gives getTotalFolders of 2 and makes hasCleanable
     * true.
     */
    void loadFromIntent( Intent intent){
        Bundle bundle = intent.getExtras();
        appName = bundle.getString("name");
        pkgName = bundle.getString("pkgname");
        inLibWithAlert = bundle.getBoolean("inlibwithalert");
        suggestFileList = bundle.getStringArrayList(MonitorUninstallActivity.EXTRA_SUGGEST_FILE_LIST);
        suggestSize = bundle.getLong(MonitorUninstallActivity.EXTRA_SUGGEST_SIZE, 0);
        suggestFolders = bundle.getLong(MonitorUninstallActivity.EXTRA_SUGGEST_FOLDERS, 1);
        suggestFiles = bundle.getLong(MonitorUninstallActivity.EXTRA_SUGGEST_FILES, 0);

        carefulFileList = bundle.getStringArrayList(MonitorUninstallActivity.EXTRA_CAREFUL_FILE_LIST);
        carefulSize = bundle.getLong(MonitorUninstallActivity.EXTRA_CAREFUL_SIZE, 0);
        carefulFolders = bundle.getLong(MonitorUninstallActivity.EXTRA_CAREFUL_FOLDERS, 1);
        carefulFiles = bundle.getLong(MonitorUninstallActivity.EXTRA_CAREFUL_FILES, 0);


    }

    /**
     * True if the folders, files or bytes of the chosen set are above zero; which set is chosen
     * follows cleanCareful.
     */
    boolean hasCleanable() {
        return (getFoldersToClean() > 0 || getFilesToClean() > 0 || getSuggestTotalSize() > 0);
    }

    /**
     * The message is picked in order: byte size if above zero, else the folder-only text, else the
     * file-count text. For example, 0 bytes, 0 folders and 3 files give the file text with "3".
     * When all three are zero, no buttons are set and the session ends through dismissDialog(null)
     * or finishActivity.
     */
    void buildRemainDialog(final BuilderBase builder, final Context context, final boolean isSilentDailog, final DialogStatusInfoc infoc) {
        final String content;
        builder.setTitle(com.hawk.clean.spaceplus.R.string.no);
        builder.setTitleLogoVisibility(true);
        View view = LayoutInflater.from(context).inflate(R.layout.ba, null);
        builder.setView(view, false);

        if (getTotalSize() > 0) {
            content = context.getString(R.string.mx, appName, SizeFormatter.formatSize(getTotalSize()));
        } else if (getTotalFolders() > 0) {
            content = context.getString(R.string.mw, appName);
        } else if (getTotalFiles() > 0) {
            content = context.getString(R.string.my, appName, Long.toString(getTotalFiles()));
        } else {
            if (isSilentDailog) {
                dismissDialog(null);
            } else {
                finishActivity(context);
            }
            return;
        }

        // With careful files present, the checkbox drives cleanCareful and another panel view gets
        // a RemoveDialogClickListener.
        if (hasCarefulFiles()) {
            (view.findViewById(R.id.ik)).setVisibility(View.GONE);
            (view.findViewById(R.id.il)).setVisibility(View.VISIBLE);

            (view.findViewById(R.id.im)).setOnClickListener(new CheckBoxListener(this));
            view.findViewById(R.id.in).setOnClickListener(new RemoveDialogClickListener(this, isSilentDailog));
        } else {
            (view.findViewById(R.id.ik)).setVisibility(View.VISIBLE);
            (view.findViewById(R.id.il)).setVisibility(View.GONE);
        }

        // Both option panels end up hidden regardless of the branch above
        (view.findViewById(R.id.ik)).setVisibility(View.GONE);
        (view.findViewById(R.id.il)).setVisibility(View.GONE);

        // The text colour comes from the skin library's lookup of the colour resource, and the
        // content is parsed as HTML so string resources keep their markup.
        final TextView contentTextView = ((TextView)view.findViewById(R.id.hi));
        contentTextView.setTextColor(d.a(R.color.sk_uselessapk_dlg_text_content));
        contentTextView.setText(Html.fromHtml(content));

        // Both listeners receive isSilentDailog so they close the same kind of dialog that was
        // built.
        builder.setNegativeButton(R.string.du, new RemainDialogCancelListener(this, infoc, isSilentDailog, context));
        builder.setPositiveButton(R.string.hg, new RemainDialogCleanListener(this, context, infoc, isSilentDailog));
    }

    /**
     * Builds the same path list as the clean button and starts a silent clean with the application
     * context, which cleanFiles does not cast in silent mode. Exceptions are logged and dropped.
     */
    final void cleanSelectedFiles() {
        if (hasFilesToClean()) {
            try {
                List<String> selectedFiles = new ArrayList<>();
                for (String path : suggestFileList) {
                    selectedFiles.add(path);
                }

                if (cleanCareful) {
                    for (String path : carefulFileList) {
                        selectedFiles.add(path);
                    }
                }

                cleanFiles(selectedFiles, true, SpaceApplication.getAppContext());
            } catch (Exception ignore) {
                NLog.e(MonitorUninstallActivity.TAG, ignore.toString());
            }
        }
    }

    /**
     * Debug dump of every field, including the progress dialog and both candidate lists.
     */
    @Override
    public String toString() {
        return "UnistallDataModel{" +
                "mSuggestFileList=" + suggestFileList +
                ", mSuggestSize=" + suggestSize +
                ", mSuggestFolders=" + suggestFolders +
                ", mSuggestFiles=" + suggestFiles +
                ", mCarefulFileList=" + carefulFileList +
                ", mCarefulSize=" + carefulSize +
                ", mCarefulFolders=" + carefulFolders +
                ", mCarefulFiles=" + carefulFiles +
                ", mbInLibWithAlert=" + inLibWithAlert +
                ", mAppName='" + appName + '\'' +
                ", mPkgName='" + pkgName + '\'' +
                ", mAction=" + action +
                ", mIsCleanCareful=" + cleanCareful +
                ", mCleanDialog=" + cleanDialog +
                ", mUnUsedList=" + unusedList +
                ", mMultiList=" + multiList + '}';
    }
}
