/*
 * Backs one app recommendation card and decides whether its button launches the app or opens its
 * store page. updateActionState re-checks whether the package is installed and flips both state
 * and button label. doAction then acts on whatever state is current, so calling update first keeps
 * the action in step with the device.
 */
package com.ralrobex.spaceplus.setting.recommend.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PackageUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;

/**
 * 应用推荐展示数据
 */
public class AppRecommendDisplayBean extends RecommendDisplayBean {

    public String packageName;
    /**
     * Starts as OPEN, so a bean never updated will try to launch the app.
     */
    public RecommendStatus state = RecommendStatus.OPEN;

    @Override
    public String toString() {
        return "RecommendDisplayBean{" +
                "icon=" + icon +
                ", name='" + name + '\'' +
                ", target=" + target +
                '}';
    }

    /**
     * 根据应用是否已安装更新Action状态
     */
    public void updateActionState() {
        // With no package name, state and label are left as they are.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // State only changes when installation disagrees with it, for example DOWNLOAD with the
        // package now installed becomes OPEN. The label changes only on such a flip.
        if (state == RecommendStatus.DOWNLOAD) {
            if (PackageUtils.isPackageInstalled(SpaceApplication.getContext(), packageName)) {
                state = RecommendStatus.OPEN;
                actionName = ResourceUtil.getString(R.string.bv);
            }
        } else if (state == RecommendStatus.OPEN) {
            if (!PackageUtils.isPackageInstalled(SpaceApplication.getContext(), packageName)) {
                state = RecommendStatus.DOWNLOAD;
                actionName = ResourceUtil.getString(R.string.bs);
            }
        }
    }


    /**
     * 执行动作
     */
    @Override
    public void doAction(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null state matches neither branch and does nothing.
        if (state == RecommendStatus.OPEN) {
            openApp(activity, packageName);
        } else if (state == RecommendStatus.DOWNLOAD) {
            openGooglePlay(activity, packageName);
        }
    }

    /**
     * 跳转到应用市场
     */
    private static void openGooglePlay(Activity activity, String packageName) {
        // Repeats the guards so the helper stays safe to call on its own.
        if (TextUtils.isEmpty(packageName) || activity == null || activity.isFinishing()) {
            return;
        }
        ActivityLauncher.openGooglePlay(activity, packageName);
    }

    /**
     * 打开App
     */
    private static void openApp(Activity activity, String packageName) {
        if (TextUtils.isEmpty(packageName) || activity == null || activity.isFinishing()) {
            return;
        }
        // This is null when the package is missing or has no launchable activity, and then the tap
        // does nothing.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Starts the target app in its own task rather than inside this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityLauncher.startActivity(activity, intent);
        }
    }

    /**
     * What the card's button does: open the installed app or download it from the store.
     */
    public enum RecommendStatus {
        OPEN, DOWNLOAD
    }
}
