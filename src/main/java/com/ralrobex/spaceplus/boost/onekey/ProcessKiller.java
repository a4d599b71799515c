package com.ralrobex.spaceplus.boost.onekey;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.data.ResultCacheManager;
import com.ralrobex.spaceplus.boost.engine.result.ProcessResultProvider;
import com.ralsadex.framework.log.NLog;

/**
 * Stops the background processes of an app (needs KILL_BACKGROUND_PROCESSES). This app's own
 * package is never stopped.
 */
public class ProcessKiller {
    static final String TAG = ProcessKiller.class.getSimpleName();

    /**
     * Returns false when nothing was stopped (empty name, this app, or the system refused).
     */
    public static boolean killProcess(String packageName) {
        Context context = SpaceApplication.getContext();
        if (TextUtils.isEmpty(packageName) || packageName.equals(context.getPackageName())) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(packageName);
        } catch (Exception e) {
            NLog.printStackTrace(e);
            return false;
        }
        ProcessResultProvider provider = (ProcessResultProvider) ResultCacheManager.getInstance().getResult(1);
        if (provider != null) {
            provider.removeProcess(packageName);
        }
        return true;
    }

    public static boolean killProcess(ProcessModel model) {
        return model != null && killProcess(model.getPackageName());
    }
}
