package com.ralrobex.spaceplus.appmgr.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralsadex.framework.log.NLog;

import java.util.List;

/**
 * Tells the user, after a batch uninstall, how many of the marked apps are gone and how much space
 * they took.
 */
public class UninstallTipDialogFragment extends DialogFragment {

    private static final String TAG = UninstallTipDialogFragment.class.getSimpleName();
    private static final String ARG_COUNT = "count";
    private static final String ARG_SIZE = "size";

    /**
     * Counts the marked apps that are no longer installed, at call time, since callers clear the
     * list right after. Shows nothing when none of them was removed.
     */
    public void showTip(List<InstalledPackageInfo> apps, FragmentManager fm, String tag, String entry) {
        PackageManager pm = SpaceApplication.getAppContext().getPackageManager();
        int count = 0;
        long size = 0;
        for (InstalledPackageInfo app : apps) {
            try {
                pm.getPackageInfo(app.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                count++;
                size += app.totalSize;
            }
        }
        NLog.d(TAG, "uninstalled %d of %d, %d bytes", count, apps.size(), size);
        if (count == 0) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(ARG_COUNT, count);
        args.putLong(ARG_SIZE, size);
        setArguments(args);
        show(fm, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        int count = args.getInt(ARG_COUNT);
        String size = SizeFormatter.formatSize(args.getLong(ARG_SIZE));
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.appmgr_uninstall_tip_title)
                .setMessage(ResourceUtil.getFormattedString(R.string.appmgr_uninstall_tip_message, count, size))
                .setPositiveButton(R.string.kq, null)
                .create();
    }
}
