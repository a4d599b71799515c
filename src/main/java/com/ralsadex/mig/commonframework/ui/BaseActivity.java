/*
 * Base activity that gives registered fragments first refusal on back navigation before finishing,
 * and tracks the most recently resumed instance through a static weak reference. The back key and
 * the toolbar home item both route into handleBackPressed. A permission result clears
 * pendingPermissionKey and is forwarded to the PermissionHelper while it is pending. If the
 * activity resumes while a key is still set and it contains the helper's key, the helper is
 * cleared and the PageRefresher refreshes the page. Every setContentView variant records the
 * content view and then runs view injection.
 */
package com.ralsadex.mig.commonframework.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.ResourceIds;
import com.ralsadex.mig.commonframework.common.ToastUtil;
import com.ralsadex.mig.commonframework.common.inject.ViewInjector;
import com.ralsadex.mig.commonframework.ui.permission.PageRefresher;
import com.ralsadex.mig.commonframework.ui.permission.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 功能说明:
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    public static final String TAG = BaseActivity.class.getSimpleName ();
    public Context context;

    public PageRefresher pageRefresher;

    private Toolbar toolbar;

    public PermissionHelper permissionHelper;

    //保存Fragment的引用
    private Map<String, WeakReference<BaseFragment>> fragments;

    /**
     * Empty means no permission request is outstanding; onRequestPermissionsResult and onResume
     * both reset it to empty.
     */
    protected String pendingPermissionKey = "";

    private View contentView;

    protected boolean handleNavigationBack() {
        return handleBackPressed ();
    }

    /**
     * Static, so it is shared by all BaseActivity instances, and weak, so it does not keep a
     * finished activity alive. It is only assigned in onResume, so get() returns the last resumed
     * instance or null once that one is collected.
     */
    private static WeakReference<BaseActivity> currentActivity;

    public static WeakReference<BaseActivity> getCurrentActivity() {
        return currentActivity;
    }

    public void showToast(CharSequence message) {
        ToastUtil.show (message.toString ());
    }

    /**
     * Entries are keyed by name, so a second fragment registered under the same name replaces the
     * first. The map is created in onCreate, so this must not be called before it.
     */
    public void registerFragment(String name, BaseFragment fragment) {
        fragments.put (name, new WeakReference<BaseFragment> (fragment));
    }

    public void showToastById(int message) {
        showToast (getText (message));
    }


    @Override
    public void finish() {
        super.finish ();
    }

    /**
     * Walks the registered fragments in HashMap order, which is unspecified, and stops at the
     * first live fragment whose interceptBackPress returns true. Entries whose fragment was
     * collected are skipped. If none intercepts, the activity finishes; the result is true in
     * every case.
     */
    public boolean handleBackPressed() {
        Set<String> keys = fragments.keySet ();
        for (String key : keys) {
            BaseFragment f = fragments.get (key).get ();
            if (f != null && f.interceptBackPress ()) {
                return true;
            }
        }
        finish ();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so fragments attached while super.onCreate restores state
        // find the map ready when they register.
        fragments = new HashMap<String, WeakReference<BaseFragment>> ();
        super.onCreate (savedInstanceState);
        context = this;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled; repeats from a held key go
        // straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount () == 0) {
            if (handleBackPressed ()) {
                return true;
            }
            return super.onKeyDown (keyCode, event);
        }
        return super.onKeyDown (keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId ();
        switch (itemId) {
            case android.R.id.home:
                // The toolbar Up button is treated the same as a back press.
                if (handleNavigationBack ()) {
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected (item);
    }

    @Override
    protected void onPause() {
        super.onPause ();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);
        NLog.e (TAG, "BaseActivity权限反馈结果" + requestCode + permissions);
        // Clearing it here makes the onResume that follows the permission dialog skip its refresh
        // branch.
        pendingPermissionKey = "";//收到回调，就置空
        if (permissionHelper != null && permissionHelper.pending) {
            permissionHelper.handleResult (requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart ();
    }

    @Override
    protected void onResume() {
        super.onResume ();
        // A key still set here means no permission result arrived since it was set.
        if (!TextUtils.isEmpty (pendingPermissionKey)) {
            NLog.w (TAG, "onResume请求权限，刷新界面");
            // contains is a substring test, so a pending key built from several permission keys
            // matches any of them. The key is cleared afterwards whether or not it matched.
            if (permissionHelper != null && pendingPermissionKey.contains (permissionHelper.getPermissionKey ())) {
                permissionHelper.setPending (false);
                if (pageRefresher != null)
                    pageRefresher.refresh ();
            }

            pendingPermissionKey = "";
        }
        // Reassigned on every resume, so it follows whichever BaseActivity resumed last.
        currentActivity = new WeakReference<BaseActivity> (this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState (outState);
    }

    @Override
    protected void onStart() {
        super.onStart ();
    }

    @Override
    protected void onStop() {
        super.onStop ();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the root's own layout params are dropped and the
        // one-argument setContentView gives it match_parent in both directions.
        View view = View.inflate (this, layoutResID, null);
        setContentView (view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView (view, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = view;
        // Injection runs only after super.setContentView has attached the view.
        ViewInjector.inject(this);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView (view, params);
        contentView = view;
        ViewInjector.inject(this);
    }

    /**
     * findToolbar runs first so that, when a toolbar exists, it is installed as the support action
     * bar before it is returned.
     */
    public ActionBar getActionBarCompat() {
        if (toolbar == null) {
            findToolbar ();
        }
        return getSupportActionBar ();
    }

    /**
     * The lookup result is cached only when found, so later calls retry. The support action bar is
     * set only for a toolbar that was found.
     */
    public Toolbar findToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById (ResourceIds.toolbar);
            if (toolbar != null) {
                setSupportActionBar (toolbar);
            }
        }
        return toolbar;
    }

    protected View getContentView() {
        return contentView;
    }
}
