/*
 * Shows the uninstall animation inside a full-screen Toast instead of an overlay window, keeping
 * the same package bookkeeping as FloatAppDeleteManager. stopPackages inflates the animation view
 * and calls showToast, which sets the view on the Toast and uses reflection on the Toast's private
 * mTN object to fetch its show and hide methods, rewrite its window flags and install the view
 * before invoking show. The shown flag blocks a second show until HideToastTask clears it;
 * hideFloatView posts that task on the main looper after the given delay, and
 * ToastAnimationListener calls hideFloatView when the animation ends.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.cleaner.AppDataCleaner;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.view.appdelete.AppDeleteAnimatorView;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ToastAppDeleteManager implements AppManagerDelegate{


    public static final String TAG = ToastAppDeleteManager.class.getSimpleName();
    private View view;
    private AppDeleteCallback callback;
    private Toast toast;
    /**
     * The Toast's internal mTN object, set by hookToastWindow; HideToastTask invokes hideMethod on
     * it.
     */
    Object toastTn ;
    boolean shown = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private List<String> pkgList = new ArrayList<>();
    private Method showMethod;
    Method hideMethod;
    /**
     * -1 keeps the toast's own window animation; any other value overwrites windowAnimations in
     * hookToastWindow.
     */
    private int animStyle=-1;
    private WindowManager.LayoutParams layoutParams;
    private AppDeleteAnimatorView animatorView;

    public ToastAppDeleteManager() {
        context = BaseApplication.getContext();
        if(toast == null){
            toast = new Toast(context);
        }
        // Gravity.FILL with zero offsets and zero margins lets the toast window span the whole
        // screen.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setMargin(0, 0);
    }

    private void showToast() {
        if(!shown){
            // The view must be set before hookToastWindow, which copies toast.getView() into the
            // TN object's mNextView.
            toast.setView(view);
            hookToastWindow();
            try {
                if (showMethod != null) {
                    showMethod.invoke(toastTn);
                }
            } catch (InvocationTargetException e) {
                NLog.printStackTrace(e);
            } catch (IllegalAccessException e) {
                NLog.printStackTrace(e);
            }
            // Set even if show was not found or threw, so further calls do nothing until
            // HideToastTask clears it.
            shown = true;
        }
    }

    private void hookToastWindow(){
        try {
            // Any lookup failure here is only printed, and fields assigned before the failure keep
            // their values, so showMethod or hideMethod may stay null or hold an earlier value.
            Field mField = toast.getClass().getDeclaredField("mTN");
            mField.setAccessible(true);
            toastTn = mField.get(toast);
            showMethod = toastTn.getClass().getMethod("show");
            hideMethod = toastTn.getClass().getMethod("hide");

            Field tnParamsField = toastTn.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            layoutParams = (WindowManager.LayoutParams) tnParamsField.get(toastTn);

            // Replaces all flags rather than adding to them: not focusable keeps key input
            // elsewhere, and not touch modal lets touches outside the window reach the windows
            // behind.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            if(animStyle != -1){
                layoutParams.windowAnimations = animStyle;
            }

            Field tnNextViewField = toastTn.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(toastTn, toast.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void stopPackages(ArrayList<String> pkgs, AppDeleteCallback callback) {
        // Appends rather than replaces, so names not yet cleared by hideFloatView stay in the
        // list.
        pkgList.addAll(pkgs);
        this.callback = callback;
        AppManager2.getInstance().addListener(callback);
        LayoutInflater layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on every call, but showToast returns early while shown is true,
        // so a call made before HideToastTask runs leaves the earlier view on screen while
        // animatorView refers to the new one.
        view = layoutInflater.inflate(R.layout.cq,null);
        animatorView= (AppDeleteAnimatorView) view.findViewById(R.id.mr);
        animatorView.setCallback(new ToastAnimationListener(this));
        showToast();

        AccessibilityChecker.setTargetPackages(pkgs);
        onStarted();
    }



    @Override
    public void onCorrectUninstall() {
        try {
            Context context = SpaceApplication.getContext();
            AccessibilityChecker.onUninstallDone(context);

            // Only packages not yet reported through onPackageUninstalled remain here; an
            // exception from any call stops the loop for the rest.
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
    public void hideFloatView(int delayMillis) {
        // Only the hide waits for delayMillis; stopping the uninstall, unregistering the callback
        // and clearing pkgList happen now.
        handler.postDelayed(new HideToastTask(this), delayMillis);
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
    public void onPackageUninstalled(InstalledPackageInfo packageInfo) {
        NLog.i(TAG,"access--onPackageUninstalled");
        //每删除一个应用,就移除完成的包名,全部移除后结束动画
        if (packageInfo != null) {
            // List.remove drops one matching entry. Example: with [a, b], reporting a leaves size
            // 1; reporting b leaves size 0 and finishes the animation.
            pkgList.remove(packageInfo.packageName);
            if(animatorView != null) {
                animatorView.onAppDeleted(packageInfo.packageName);
            }
            NLog.i(TAG,"access--remove--pkg:"+packageInfo.packageName);
            // animatorView stays null until stopPackages has run, hence the null checks here and
            // above.
            if (pkgList.size() < 1 && animatorView!=null) {
                animatorView.onDeleteFinished();
            }
        }
    }

    private void onFinished() {
    }

    private void onStarted() {
    }
}
