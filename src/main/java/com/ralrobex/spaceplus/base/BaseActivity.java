/*
 * Base activity that the app's screens extend. It pairs setup in onCreate (a language-change
 * receiver, registration with SpaceApplication) with teardown in onDestroy. It records the most
 * recently resumed instance in a static weak reference and tracks a start time for elapsed-time
 * queries. While DataReportManager is enabled it queues one-off start and flush reports from
 * onStart. Fragments register in a weak map under a tag, and both the back key and the toolbar
 * home button offer the press to them before the activity finishes. pendingAction,
 * permissionHelper and helper work together so a permission request that is still pending at
 * resume triggers a UI refresh.
 */
package com.ralrobex.spaceplus.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager;
import com.ralrobex.spaceplus.setting.multilanguage.MultiLanguageReceiver;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.mig.commonframework.common.ToastUtil;
import com.ralsadex.mig.commonframework.common.inject.ViewInjector;
import com.ralsadex.mig.commonframework.permission.helper.PermissionHelper;
import com.ralsadex.mig.commonframework.permission.helper.PermissionUiCallback;
import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class BaseActivity extends SkinBaseActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();
    /** 当前activity弱引用 */
    private static WeakReference<BaseActivity> currentActivity;
    /** 多语言切换广播 */
    private MultiLanguageReceiver languageReceiver;
    /**
     * Callback whose refreshUi runs in onResume when the pending action matches permissionHelper's
     * permission.
     */
    protected PermissionUiCallback helper;
    /** 权限工具类 */
    protected PermissionHelper permissionHelper;
    /**
     * An empty string means nothing is pending; onResume and onRequestPermissionsResult both reset
     * it to empty.
     */
    protected String pendingAction = "";
    /**
     * Wall-clock milliseconds set by onStart, onRestart and resetStartTime; getElapsedTime
     * measures from it.
     */
    private long startTime;
    /** 当前Activity的context */
    public Context context;
    /** fragmentRefs */
    private Map<String,WeakReference<BaseFragment>> fragmentRefs;
    /** 顶部ToolBar */
    private Toolbar toolbar;
    /** contentView */
    private View contentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map has to exist before any fragment attaches and calls registerFragment, and
        // super.onCreate may restore fragments, so it is created first.
        fragmentRefs = new HashMap<>();
        // Registered before super.onCreate; unregisterLanguageReceiver in onDestroy removes it
        // again.
        registerLanguageReceiver();
        super.onCreate(savedInstanceState);
        context = this;
        // Paired with removeActivity in onDestroy.
        SpaceApplication.getInstance().addActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NLog.e(TAG,"BaseActivity权限反馈结果"+requestCode+permissions);
        // A delivered result ends the request, so onResume will no longer treat the action as
        // pending.
        pendingAction = "";
        // Results are forwarded only when a helper exists and its enabled flag is true.
        if (permissionHelper != null && permissionHelper.enabled) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 返回SupportActionBar
     */
    public android.support.v7.app.ActionBar getActionBarSafe() {
        // Resolving the toolbar first runs its setup in getToolbar before getSupportActionBar() is called.
        if(toolbar == null){
            getToolbar();
        }
        return getSupportActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the window measured by getElapsedTime.
        startTime = System.currentTimeMillis();
        // Reports go out only while reporting is enabled and DataReportManager.started is false.
        // ReportStartRunnable turns reporting off after it sends, so once it has run, later
        // onStart calls skip this block.
        if (DataReportManager.getInstance().isEnabled() && !DataReportManager.started) {
            reportStart();
            reportFlush();
        }
    }

    private void reportStart(){
        // The runnable catches its own exceptions, so a failed report does not reach the activity.
        CommonInfo.execute(new ReportStartRunnable(this));
    }

    private void reportFlush() {
        CommonInfo.execute(new ReportFlushRunnable(this));
    }

    /**
     * 返回顶部Toolbar
     */
    public Toolbar getToolbar(){
        if(toolbar == null){
            // If the current layout has no view with this id, the field stays null, no action bar
            // is installed, and the next call tries the lookup again.
            toolbar = (Toolbar) findViewById(R.id.d3);
            if(toolbar!=null){
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and routes through setContentView(View), so layout ids also
        // record contentView and get view injection.
        setContentView(View.inflate(this,layoutResID,null));
    }

    /**
     * get ContentView
     */
    protected View getContentView(){return contentView;}

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentView = view;
        // Injection runs only after the view has been set as content.
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        // The content always fills the window with MATCH_PARENT both ways, whatever layout params
        // the inflated root carried.
        super.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentView = view;
        ViewInjector.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * registerFragment
     */
    public void registerFragment(String fragmentTag, BaseFragment fragment) {
        // The reference is weak so a registered fragment can still be collected; registering the
        // same tag again replaces the earlier entry.
        fragmentRefs.put(fragmentTag, new WeakReference<>(fragment));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pendingAction still set at resume means no permission result cleared it in the
        // meantime.
        if(!TextUtils.isEmpty(pendingAction)){
            NLog.w(TAG,"onResume请求权限，刷新界面");
            // contains is a substring test, so an action text naming several permissions matches
            // if any part equals getPermission().
            if(permissionHelper!=null && pendingAction.contains(permissionHelper.getPermission())){
                permissionHelper.setRequesting(false);
                if(helper!=null){
                    helper.refreshUi();
                }
            }
            // Cleared whether or not it matched, so each pending action triggers at most one
            // refresh attempt.
            pendingAction="";
        }
        // getCurrent hands out this reference; it is not cleared on pause or destroy, so get() may
        // return a stopped activity or null.
        currentActivity = new WeakReference<>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Subclasses override onStopHook to run code after super.onStop.
        onStopHook();
    }

    @Override
    protected void onDestroy() {
        // Deregistered before super.onDestroy, while the language receiver is removed after it.
        SpaceApplication.getInstance().removeActivity(this);
        super.onDestroy();
        unregisterLanguageReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With the default handleHomeBack this is always true, because closeTopFragment
                // either lets a fragment consume the press or finishes the activity.
                if (handleHomeBack()) {
                    handled = true;
                    break;
                }
                // not handled: fall through to the default handling

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    protected boolean handleHomeBack() {
        return closeTopFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is intercepted; auto-repeat events go straight
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (closeTopFragment()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The keys are walked in HashMap order, not attach order, and cleared references are skipped.
     * The first live fragment whose handleBackPress returns true consumes the press. If none does,
     * the activity finishes, so every path returns true.
     */
    public boolean closeTopFragment() {
        if (fragmentRefs != null){
            Iterator<String> iterator = fragmentRefs.keySet().iterator();
            while (iterator.hasNext()){
                String key = iterator.next();
                WeakReference<BaseFragment> reference = fragmentRefs.get(key);
                if(reference!=null){
                    BaseFragment fragment = reference.get();
                    if (fragment!= null && fragment.handleBackPress()) {
                        return true;
                    }
                }
            }
        }
        //finish the activity when pushed backkey
        finish();
        return true;
    }

    protected void onStopHook() {
    }

    public long getElapsedTime() {
        // Example: startTime 10000 and now 13500 gives 3500 ms. Before any start the field is 0,
        // so the result counts from the epoch.
        return System.currentTimeMillis() - startTime;
    }

    /**
     * 显示toast
     */
    public void showToast(CharSequence msg) {
        // msg must be non-null because toString is called on it directly.
        ToastUtil.show(msg.toString());
    }

    public void showToastResId(int resId) {
        showToast(getText(resId));
    }

    @Override
    public void finish() {
        // Any exception from the framework finish is printed and swallowed, so back handling never
        // throws out of this call.
        try {
            super.finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static WeakReference<BaseActivity> getCurrent(){
        return currentActivity ;
    }

    public void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public void setActionBarTitle(int resid){
        // Goes through getActionBarSafe so the toolbar is looked up and installed first.
        android.support.v7.app.ActionBar actionBar = getActionBarSafe();
        actionBar.setTitle(resid);
    }


    /**
     * 注册多语言切换广播
     */
    public void registerLanguageReceiver(){
        // Each call creates a new receiver; the field keeps only the latest, and that is the one
        // unregistered in onDestroy.
        languageReceiver = new MultiLanguageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiLanguageReceiver.ACTION_LANGUAGE_CHANGED);
        registerReceiver(languageReceiver, filter);
    }

    /**
     * 解注册多语言切换广播
     */
    public void unregisterLanguageReceiver (){
        unregisterSafely(languageReceiver);
    }


    /**
     * safe unregister
     */
    public void unregisterSafely(BroadcastReceiver receiver){
        try{
            // Any exception, such as the one for a receiver that was never registered, is ignored.
            unregisterReceiver(receiver);
        }catch (Exception e){
        }
    }
}
