/*
 * Shows a full-screen overlay window holding an AppDeleteAnimatorView while a list of packages is
 * uninstalled, and takes it down afterwards. stopPackages records the package names, registers the
 * caller's AppDeleteCallback with AppManager2, adds the overlay and hands the names to
 * AccessibilityChecker. Each onPackageUninstalled report drops one name and advances the
 * animation, finishing it when the list empties. hideFloatView then stops uninstalling,
 * unregisters the callback and clears the list at once, and removes the overlay after the given
 * delay through RemoveFloatViewTask.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.cleaner.AppDataCleaner;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.view.appdelete.AppDeleteAnimatorView;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;

import java.util.ArrayList;
import java.util.List;

public class FloatAppDeleteManager implements AppManagerDelegate{

    public static final String TAG = FloatAppDeleteManager.class.getSimpleName();
    private WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    View floatView;
    private AppDeleteCallback callback;
    /**
     * Main-looper handler, so the delayed RemoveFloatViewTask works on the window from the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Packages still awaited in the current run: filled by stopPackages, shrunk by
     * onPackageUninstalled, emptied by hideFloatView.
     */
    private List<String> pkgList = new ArrayList<>();
    private AppDeleteAnimatorView animatorView;

    private void addFloatView(View view) {

        layoutParams = new WindowManager.LayoutParams();

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            // Apps may no longer add TYPE_TOAST windows from O on.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else{
            layoutParams.type=WindowManager.LayoutParams.TYPE_PHONE;
        }


        // Not focusable, so key input stays with the window underneath, while dim-behind darkens
        // what lies below; matching the parent in both directions makes the overlay cover the
        // screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        windowManager.addView(view, layoutParams);
        // floatView is assigned only after addView returns, so if addView throws, the previous
        // view reference is kept.
        floatView = view;
    }

    /**
     开始展示View
     */
    @Override
    public void stopPackages(ArrayList<String> pkgs, AppDeleteCallback callback) {
        // Appends rather than replaces, so names left from a run that hideFloatView has not
        // cleared stay in the list.
        pkgList.addAll(pkgs);
        this.callback = callback;
        // The callback stays registered with AppManager2 until hideFloatView removes it.
        AppManager2.getInstance().addListener(callback);
        // createFloatView runs first, setting up windowManager and removing an earlier overlay
        // still on screen; addFloatView then attaches the new view.
        addFloatView(createFloatView());
        AccessibilityChecker.setTargetPackages(pkgs);
        onStarted();
    }

    @Override
    public void onCorrectUninstall() {
        try {
            Context context = SpaceApplication.getContext();
            AccessibilityChecker.onUninstallDone(context);
            // Since onPackageUninstalled removes names as they are reported, this loop cleans data
            // only for packages still in the list; an exception from any call stops the loop for
            // the remaining names.
            for (String pkg : pkgList) {
                AppDataCleaner.cleanPackageData(context, pkg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     隐藏view
     */
    @Override
    public void hideFloatView(int delay) {
        // Only the view removal waits for the delay; stopping the uninstall, unregistering the
        // callback and clearing the list happen immediately.
        handler.postDelayed(new RemoveFloatViewTask(this,delay), delay);
        UninstallManager.getInstance().stopUninstall();
        if (callback != null) {
            AppManager2.getInstance().removeListener(callback);
        }
        if (pkgList != null) {
            pkgList.clear();
        }
        onFinished();
    }

    @Override
    public void onPackageUninstalled(InstalledPackageInfo installedPackageInfo) {
        NLog.i(TAG,"access--onPackageUninstalled");
        //每删除一个应用,就移除完成的包名,全部移除后结束动画
        if (installedPackageInfo != null) {
            // List.remove drops one matching entry. Example: with [a, b], reporting a leaves size
            // 1 and animates a; reporting b leaves size 0 and finishes the animation. A name
            // listed twice needs two reports.
            pkgList.remove(installedPackageInfo.packageName);
            animatorView.onAppDeleted(installedPackageInfo.packageName);
            NLog.i(TAG,"access--remove--pkg:"+installedPackageInfo.packageName);
            if (pkgList.size() < 1) {
                animatorView.onDeleteFinished();
            }
        }
    }

    private void onFinished() {
    }

    private void onStarted() {
    }

    private View createFloatView() {
        View floatView = this.floatView;
        Context context = SpaceApplication.getContext();
        // windowManager is fetched lazily and kept for later calls and for RemoveFloatViewTask.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        // An overlay from an earlier run that is still visible is removed first, so a new run does
        // not stack a second overlay on top of it.
        if (floatView != null && floatView.isShown()) {
            windowManager.removeView(floatView);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.cq, null);
        view.setBackgroundColor(solid.ren.skinlibrary.g.d.a(R.color.sk_about_bg_color));
        // animatorView is replaced on each call, so onPackageUninstalled drives the most recently
        // inflated view.
        animatorView = (AppDeleteAnimatorView) view.findViewById(R.id.mr);
        animatorView.setCallback(new AppDeleteHandler(this));
        return view;
    }
}
