/*
 * Shows the installed packages in a list with their count and total size, and keeps that list in
 * step with app-manager events and package broadcasts. onCreate points the adapter at the
 * packageInfos list. On first entry it posts an UninstallPermissionRunnable; otherwise it restores
 * the list, count and size from saved state. It then registers the AppManager2 listener, an
 * "event_appmgr" subscriber and three receivers, all of which onDestroy releases. onResume
 * switches the bottom bar on reloadPending, sets the tip and button texts from the
 * MonitorAccessibilityService state, and posts delayed runnables. A touch filter drops a second
 * press that comes within 250 ms.
 */
package com.ralrobex.spaceplus.junk;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.appmgr.appmanager.AppDeleteCallback;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManager2;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.sort.DataLoader;
import com.ralrobex.spaceplus.appmgr.sort.SortFactory;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.view.DividerItemDecoration;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralrobex.spaceplus.boost.view.BoostViewManager;
import com.ralrobex.spaceplus.junk.adapter.UninstallAdapter;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.notification.NotificationCenter;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JunkAdvancedUninstallActivity extends BaseActivity implements View.OnClickListener {
    final String tag = JunkAdvancedUninstallActivity.class.getSimpleName();

	@ViewId(R.id.d7)
	TextView appCountView;

	@ViewId(R.id.d9)
	TextView totalSizeView;

	@ViewId(R.id.f8)
	RecyclerView recyclerView;

	@ViewId(R.id.dg)
	Button clearButton;

	@ViewId(R.id.dh)
	Button accessibilityButton;

	@ViewId(R.id.df)
	LinearLayout tipLayout;

	@ViewId(R.id.f7)
	RelativeLayout contentLayout;

    private BroadcastReceiver packageAddedReceiver;
    private BroadcastReceiver packageRemovedReceiver;
    private BroadcastReceiver  cacheReceiver;

    private  static String pageName;



    UninstallAdapter adapter;

    /**
     * This same list instance is handed to UninstallAdapter, so a sort or addAll here shows on
     * screen after notifyDataSetChanged. It is also the list written to the saved-state Bundle.
     */
    ArrayList<InstalledPackageInfo> packageInfos = new ArrayList<>();

    TextView tipText;

    private AtomicBoolean loading = new AtomicBoolean(false);

    DataLoader scanner = new DataLoader();

    PopupWindow menuPopup;

    /**
     * Read by onResume to decide whether the bottom bar is shown (true) or hidden (false).
     */
    boolean reloadPending = false;

    boolean resumed = false;
    boolean enabled = true;
    /**
     * Set when the accessibility settings are opened from onClick, so the next onResume dismisses
     * the BoostViewManager view once and clears the flag.
     */
    boolean boostRequested = false;

    private int appCount = 0;

    private String totalSizeText = "";

    /**
     * Reset to 0 in onCreate and saved under "current_label_select".
     */
    int labelSelection = 0;


    static List<InstalledPackageInfo> installedPackages = null;
    static List<InstalledPackageInfo> packageList = new LinkedList<>();

    /**
     * Static, so every instance of this activity posts the same Runnable object, 3 s after
     * onResume.
     */
    static Runnable refreshTask =new ClearUninstallListRunnable();


    AppDeleteCallback appListener = new AppManagerCallback(this);


    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    Handler handler = new Handler();

    /**
     * Time of the last touch-down that was let through; isDoubleTap measures from it.
     */
    private  long lastTouchTime=0;
    private AnimatorSet animator = null;

    private AppMgrEventSubscriber eventListener = new AppMgrEventSubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        initPopupMenu();
        // The adapter wraps packageInfos itself rather than a copy of it.
        adapter = new UninstallAdapter(context,packageInfos);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1, solid.ren.skinlibrary.g.d.b(R.drawable.sk_item_divider)));
        recyclerView.setAdapter(adapter);
        labelSelection = 0;
        scanner.reset();

        // First entry: the permission check is posted, so it runs after onCreate and the rest of
        // start-up have returned.
        if(savedInstanceState == null){
            handler.post(new UninstallPermissionRunnable(this));
        } else { // 非首入卸载程序界面
            // Restoring needs "package_infos", which onSaveInstanceState writes only once
            // AppManager2 stats are loaded. Without it, the else branch asks AppManager2 to
            // refresh.
            if(packageInfos.isEmpty()){
                // 尝试恢复数据
                ArrayList<InstalledPackageInfo> list = savedInstanceState.getParcelableArrayList("package_infos");
                if (list != null && !list.isEmpty()) {
                    packageInfos.addAll(list);
                    appCount = savedInstanceState.getInt("app_num");
                    totalSizeText = savedInstanceState.getString("app_total_size");
                    appCountView.setText("" + appCount);
                    totalSizeView.setText(totalSizeText);
                } else {
                    // 如果没有数据，则重新通知App数据服务更新安装包数据
                    AppManager2.getInstance().refresh(false);
                }
            }
        }

        // appListener is removed again in onDestroy; without that, AppManager2 would keep calling
        // into a destroyed activity.
        AppManager2.getInstance().addListener(appListener);
        Intent intent = new Intent();
        intent.setClass(this, SecularService.class);

        scanner.setCallback(new UninstallCallback(this));

        JunkAdvancedUninstallStartListener listener;
        accessibilityButton.setOnClickListener(listener = new JunkAdvancedUninstallStartListener(this));
        clearButton.setOnClickListener(new MoveAppsClickListener(this));

        clearButton.setBackgroundResource(R.drawable.by);
        clearButton.setTextColor(ResourceUtil.getColor(R.drawable.bk));

        // The "event_appmgr" key must match the one onDestroy uses to unsubscribe.
        NotificationCenter.defaultCenter().subscriber("event_appmgr", eventListener);
        // The returned receivers are kept so that onDestroy can unregister each one through
        // ReceiverUtils.
        packageAddedReceiver = AppManager2.getInstance().registerAppChangeReceiver(this);
        packageRemovedReceiver = AppManager2.getInstance().registerMediaReceiver(this);
        cacheReceiver = AppManager.getInstance().registerReceiver(this);

        setActionBarTitle(R.string.ek);
    }




    @Override
    public void onClick(View view) {
        // Only R.id.dd is handled. It clears the AccessibilityChecker flag before opening the
        // settings and marks boostRequested for the return trip.
        switch (view.getId()) {
            case R.id.dd: {
                boostRequested = true;
                AccessibilityChecker.setEnabled(false);
                AccessibilityChecker.openSettings(this);
                break;
            }
        }
    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // the item that opens the quick uninstall popup (R.id.qm)
        getMenuInflater().inflate(R.menu.a, menu);
        return super.onCreateOptionsMenu(menu);
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;

        // R.id.qm toggles the popup. menuPopup is null when initPopupMenu found the feature
        // unavailable, and then the tap does nothing.
        if (R.id.qm == menuItem.getItemId()) {
            if(menuPopup != null && menuPopup.isShowing()){
                menuPopup.dismiss();
            }
            else if (menuPopup != null) {
                // The offsets come from dimension resources and are applied from the top-end
                // corner of the content view.
                int x = ResourceUtil.getDimensionPixelSize(R.dimen.ej);
                int y = ResourceUtil.getDimensionPixelSize(R.dimen.e_);
                menuPopup.showAtLocation(getContentView(), Gravity.END|Gravity.TOP, x, y);
            }
        } else {
            // Every other item, including home-as-up, goes to the base class.
            handled = super.onOptionsItemSelected(menuItem);
        }
        return handled;
    }







    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }






    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Paired with UninstallManager.release() in onDestroy.
        UninstallManager.getInstance().resume();
        if(reloadPending){
            updateBottomBar(true);
        } else {
            updateBottomBar(false);
        }

        if(boostRequested){
            BoostViewManager.getInstance().dismiss();
            boostRequested = false;
        }

        // Three cases. If the service is on but the checker flag is off, the texts show the
        // "enable" strings and no refresh task is posted. If both are on, only the refresh task is
        // posted. If the service is off, the other strings are set and the refresh task is also
        // posted.
        if(AccessibilityChecker.isServiceEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName())){
            if(!AccessibilityChecker.isEnabled()){
                if(tipText != null){
                    tipText.setText(ResourceUtil.getString(R.string.ca));
                }
                accessibilityButton.setText(ResourceUtil.getString(R.string.cc));

            } else {
                scheduleRefreshTask();
            }
        } else {
            // tipText is only created when BoostHelper.isFeatureAvailable(), so the same check guards it
            // here.
            if(BoostHelper.isFeatureAvailable()) {
                tipText.setText(ResourceUtil.getString(R.string.cb));
            }
            accessibilityButton.setText(ResourceUtil.getString(R.string.ci));
            scheduleRefreshTask();
        }
        // The tip runnable is posted on every resume, whatever branch ran above.
        scheduleRefresh();
    }



    /**
     * Each call posts a new UninstallTipRunnable, which runs 1000 ms later.
     */
    final void scheduleRefresh() {
        handler.postDelayed(new UninstallTipRunnable(this), 1000);
    }

    private void scheduleRefreshTask(){
        handler.postDelayed(refreshTask, 3000);
    }






    @Override
    protected void onStop() {
        super.onStop();
    }






    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved before stats are loaded, which sends a recreated activity to
        // AppManager2.refresh(false). The keys must match those read in onCreate.
        if(AppManager2.getInstance().isStatsLoaded()) {
            outState.putParcelableArrayList("package_infos", packageInfos);
            outState.putInt("app_num", appCount);
            outState.putString("app_total_size", totalSizeText);
            outState.putInt("current_label_select", labelSelection);
        }
    }







    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
    }






    @Override
    public void onDestroy() {
        if (eventListener != null) {
            NotificationCenter.defaultCenter().unsubscribe("event_appmgr", eventListener);
            // Set to null so a second pass through this method does not unsubscribe again.
            eventListener = null;
        }

        if(packageAddedReceiver != null) {
            ReceiverUtils.unregister(this, packageAddedReceiver);
        }

        if(packageRemovedReceiver != null){
            ReceiverUtils.unregister(this, packageRemovedReceiver);
        }

        if(cacheReceiver != null){
            ReceiverUtils.unregister(this, cacheReceiver);
            cacheReceiver = null;
        }

        if (menuPopup != null) {
            if(menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
            menuPopup = null;
        }
        AppManager.getInstance().killBackgroundApps();
        super.onDestroy();
        // Clears the adapter's selection set so that selections do not carry over.
        adapter.getSelected().clear();

        AppManager2.getInstance().unregisterListener();
        // Both calls run: the general listener unregistration and the removal of this activity's
        // appListener.
        AppManager2.getInstance().removeListener(appListener);

        UninstallManager.getInstance().release();
    }





    /**
     * The count is always refreshed. The size is recomputed only when withSize is true, because
     * that walks every entry.
     */
    void updateCounts(boolean withSize) {
        appCount = packageInfos.size();
        appCountView.setText(appCount + "");
        if(withSize){
            totalSizeText = computeTotalSize();
            totalSizeView.setText(totalSizeText);
        }
    }




    /**
     * Sums each entry's totalSize as a long. For example, 1048576 + 2097152 gives 3145728, which
     * goes to SizeFormatter. An empty list formats 0.
     */
    private String computeTotalSize() {
        String ret = "";
        long totalSize = 0l;
        InstalledPackageInfo info;
        for(int i=0; i<packageInfos.size(); i++){
            info = packageInfos.get(i);
            totalSize += info.totalSize;
        }
        ret = SizeFormatter.formatSize(totalSize);
        return ret;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super, so the analytics still fire even though the activity is finishing.
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("AppManager_back"));
        AnalyticsManager.getInstance().report(new AnalyticsEvent("5,1,6"));
    }



    /**
     * The "bottom bar" is tipLayout itself. Each call hides clearButton and gives
     * accessibilityButton margins of 45 dp at the sides and 6 dp at the top and bottom.
     */
    private LinearLayout prepareBottomBar(){
        final LinearLayout bottomBar = tipLayout;
        clearButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams)accessibilityButton.getLayoutParams();
        params.setMargins(ResourceUtil.dp2px(45.0F), ResourceUtil.dp2px(6.0F), ResourceUtil.dp2px(45.0F), ResourceUtil.dp2px(6.0F));
        accessibilityButton.setLayoutParams(params);

        return bottomBar;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Action 0 is MotionEvent.ACTION_DOWN. Moves and ups are never filtered.
        if (ev.getAction() == 0) {
            if (isDoubleTap()) {
                // Consuming the event keeps a quick second press from reaching any view.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }




    /**
     * lastTouchTime moves only when a press is accepted. For example, with presses at 1000, 1200
     * and 1300 ms, the second has a delta of 200 and is dropped, and the third has a delta of 300
     * from 1000 and is accepted. A negative delta, as when the clock goes back, is accepted.
     */
    private boolean isDoubleTap() {
        long currentTime = System.currentTimeMillis();
        long deltaTime = currentTime - lastTouchTime;
        boolean doubleTap = false;
        if (deltaTime >= 0 && deltaTime <=250) {
            doubleTap = true;
        } else {
            lastTouchTime = currentTime;
        }
        return doubleTap;
    }






    /**
     * 动态调整APP卸载提示页面
     * 在有可卸载APP和没有APP可卸载之间切换
     */
    void updateBottomBar(boolean enabled) {
        // Because bottomBar is tipLayout, both branches act on one view, and each acts only when
        // the visibility actually has to change.
        final LinearLayout bottomBar = prepareBottomBar();

        if(enabled) {
            if(bottomBar.getVisibility() != View.VISIBLE) {
                if(tipLayout.getVisibility() == View.VISIBLE){
                    tipLayout.setVisibility(View.GONE);
                }
                bottomBar.setVisibility(View.VISIBLE);
                contentLayout.invalidate();
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
                int controlHeight = 0;
                // Integer.MIN_VALUE is MeasureSpec AT_MOST with size 0, and 0 is UNSPECIFIED, so
                // this yields the bar's natural height.
                bottomBar.measure(Integer.MIN_VALUE, 0);
                controlHeight = bottomBar.getMeasuredHeight();

                // The content area is shrunk by the bar height so the bar fits below it. For
                // example, 1600 − 200 gives 1400 px.
                int newHeight = contentLayout.getHeight() - controlHeight;
                contentParams.height = newHeight;
                contentLayout.setLayoutParams(contentParams);
                contentLayout.invalidate();
            }
        } else {
            if(bottomBar.getVisibility() != View.GONE) {
                if(tipLayout.getVisibility() == View.VISIBLE){
                    tipLayout.setVisibility(View.GONE);
                }
                contentLayout.invalidate();
                RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
                // WRAP_CONTENT undoes the fixed height set when the bar was shown.
                contentParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(contentParams);
                bottomBar.setVisibility(View.GONE);
                contentLayout.invalidate();
            }
        }
    }




    /**
     * When the feature is unavailable, menuPopup and tipText stay null; onOptionsItemSelected and
     * onResume check for that.
     */
    private void initPopupMenu() {
        if (BoostHelper.isFeatureAvailable()) {
            View menuView = LayoutInflater.from(this).inflate(R.layout.br, null, false);
            tipText = (TextView) menuView.findViewById(R.id.kc);
            tipText.setOnClickListener(new UninstallToggleClickListener(this));
            // create the popupWindow
            menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A transparent background together with outside-touchable lets a touch outside the
            // popup close it.
            menuPopup.setBackgroundDrawable(new ColorDrawable(0));
            menuPopup.setOutsideTouchable(true);

            // The texts follow the service and checker state. When the service is off, they are
            // left to onResume.
            if (AccessibilityChecker.isServiceEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName())) {
                if (AccessibilityChecker.isEnabled()) {
                    tipText.setText(ResourceUtil.getString(R.string.cp));
                    accessibilityButton.setText(ResourceUtil.getString(R.string.ci));
                } else {
                    tipText.setText(ResourceUtil.getString(R.string.ca));
                    accessibilityButton.setText(ResourceUtil.getString(R.string.cc));
                }
            } else if (BoostHelper.isFeatureAvailable()) {
            }
        }
    }


    public void sortAndRefresh(){
        // SortFactory.create(0) supplies the comparator. Sorting is in place on the list the
        // adapter shows.
        Collections.sort(packageInfos, SortFactory.create(0));
        adapter.notifyDataSetChanged();
    }

    public void refreshList(){
        // Does nothing if onCreate has not yet created the adapter.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }






    public static String getPageName(){
        // The name is static and set lazily, so it is shared by all instances.
        if(pageName==null){
            pageName="2009 ";
        }
        return pageName;
    }

    @Override
    public boolean closeTopFragment() {
        PageEvent pageEvent;
        // Sends a page event, then the same two back events as onBackPressed.
        pageEvent= new PageEvent(getPageName(), "2018","4","2");
        DataReportManager2.getInstance().report(pageEvent);
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("AppManager_back"));
        AnalyticsManager.getInstance().report(new AnalyticsEvent("5,1,6"));
        return super.closeTopFragment();
    }



    @Override
    protected void onStopHook() {
        // Reports the elapsed time from getElapsedTime before handing on to the base hook.
        PageTimeEvent pageTimeEvent = new  PageTimeEvent(getPageName(), "2018", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(pageTimeEvent);
        super.onStopHook();

    }
}
