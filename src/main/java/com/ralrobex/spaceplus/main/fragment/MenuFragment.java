/*
 * Shows the side menu as a vertical RecyclerView of ScanItem entries and sends each tap, by the
 * item's numeric type, to history, CPU check, feedback, rate, Facebook, settings, about or update
 * actions, reporting page and analytics events along the way. initViews fills the list through
 * initMenuItems, connects a MainEntryAdapter with this fragment as its click callback, and shows a
 * version label chosen by build channel. A NewVersion topic subscription, held from onCreate to
 * onDestroy, redraws the list through the shared adapter. So does the return from the CPU check
 * screen.
 */
package com.ralrobex.spaceplus.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseFragment;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.boost.CPUCheckActivity;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempHelper;
import com.ralrobex.spaceplus.main.adapter.ItemClickCallback;
import com.ralrobex.spaceplus.main.adapter.MainEntryAdapter;
import com.ralrobex.spaceplus.main.bean.ScanItem;
import com.ralrobex.spaceplus.setting.SettingActivity;
import com.ralrobex.spaceplus.setting.about.AboutActivity;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.history.HistoryActivity;
import com.ralrobex.spaceplus.setting.rate.RateHelper;
import com.ralrobex.spaceplus.setting.update.UpdateChecker2;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.AppInfo;
import com.ralrobex.spaceplus.util.AppUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.network.NetworkHelper;
import com.ralsadex.framework.notification.NotificationCenter;
import com.ralsadex.framework.notification.TopicSubscriber;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements OnClickListener, ItemClickCallback {

    /**
     * Shows the version label built in initViews.
     */
    @ViewId(R.id.je) private TextView versionText;
    /**
     * Holds the menu entries; its adapter and layout manager are set in initViews.
     */
    @ViewId(R.id.hl) private RecyclerView menuList;

    /**
     * Package-private so NewVersionSubscriber can redraw the list; it stays null until initViews
     * runs.
     */
    MainEntryAdapter adapter;
    private List<ScanItem> menuItems;
    /**
     * Built in initMenuItems but not added to menuItems. onClick passes it to onItemClick, where
     * its type 5 selects the Facebook branch.
     */
    private ScanItem facebookItem;

    public static MenuFragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationCenter.defaultCenter().subscriber("NewVersion", newVersionSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().unsubscribe("NewVersion", newVersionSubscriber);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bg;
    }

    @Override
    protected void initViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // menuItems must be built before the adapter is created, because the adapter receives that
        // list.
        initMenuItems();
        adapter = new MainEntryAdapter(menuItems, activity);
        adapter.setItemClickListener(this);
        menuList.setAdapter(adapter);
        menuList.setHasFixedSize(true);
        menuList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // Joins the version name and code, for example name 3.2 and code 41 give v3.2.41, which is
        // then formatted into one of two label strings.
        String versionName = "v" + AppInfo.getVersionName() + "." + AppInfo.getVersionCode();
        boolean isGooGls = BuildInfo.isGooglePlay();
        // Google Play builds use the pa string and all other builds use pb.
        if (isGooGls) {
            versionText.setText(ResourceUtil.getFormattedString(R.string.pa, versionName));
        } else {
            versionText.setText(ResourceUtil.getFormattedString(R.string.pb, versionName));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates ten ScanItem objects: nine candidate list entries plus the separate facebookItem.
     * Each type value is what onItemClick switches on, so a new entry needs a matching case there.
     */
    private void initMenuItems() {
        menuItems = new ArrayList<>();
        ScanItem historyItem = new ScanItem();
        historyItem.iconResId = R.drawable.sk_menu_item_history;
        historyItem.title = ResourceUtil.getString(R.string.jw);
        historyItem.type = 1;

        ScanItem cpuItem = new ScanItem();
        cpuItem.iconResId = R.drawable.sk_menu_item_cpucheck;
        cpuItem.title = ResourceUtil.getString(R.string.e5);
        cpuItem.type = 9;

        ScanItem feedbackItem = new ScanItem();
        feedbackItem.iconResId = R.drawable.sk_menu_item_feedback;
        feedbackItem.title = ResourceUtil.getString(R.string.jv);
        feedbackItem.type = 2;

        ScanItem rateItem = new ScanItem();
        rateItem.iconResId = R.drawable.sk_menu_item_rate;
        rateItem.title = ResourceUtil.getString(R.string.bb);
        rateItem.type = 7;

        ScanItem facebookMenuItem = new ScanItem();
        facebookMenuItem.iconResId = R.drawable.sk_menu_item_facebook;
        facebookMenuItem.title = ResourceUtil.getString(R.string.fr);
        // Shares type 5 with facebookItem, so both reach the same branch in onItemClick.
        facebookMenuItem.type = 5;

        ScanItem settingItem = new ScanItem();
        settingItem.iconResId = R.drawable.sk_menu_item_setting;
        settingItem.title = ResourceUtil.getString(R.string.jx);
        settingItem.type = 6;

        ScanItem aboutItem = new ScanItem();
        aboutItem.iconResId = R.drawable.sk_menu_item_about;
        aboutItem.title = ResourceUtil.getString(R.string.js);
        aboutItem.type = 3;

        ScanItem updateItem = new ScanItem();
        updateItem.iconResId = R.drawable.sk_menu_item_update;
        updateItem.title = ResourceUtil.getString(R.string.jy);
        updateItem.type = 4;

        ScanItem extraUpdateItem = new ScanItem();
        extraUpdateItem.iconResId = R.drawable.sk_menu_item_update;
        extraUpdateItem.title = ResourceUtil.getString(R.string.me);
        extraUpdateItem.type = 8;

        facebookItem = new ScanItem();
        facebookItem.iconResId = R.drawable.sk_facebook;
        facebookItem.title = ResourceUtil.getString(R.string.ju);
        facebookItem.type = 5;

        // The order of adding sets the display order: CPU check, history, feedback, rate only on
        // qualifying channels, Facebook, settings, update, about, and the extra update entry last
        // when allowed.
        menuItems.add(cpuItem);
        menuItems.add(historyItem);
        menuItems.add(feedbackItem);
        if (BuildInfo.isStoreChannel() ||
            BuildInfo.supportsRating() || BuildInfo.isGooglePlay()) {
            menuItems.add(rateItem);
        }
        menuItems.add(facebookMenuItem);
        menuItems.add(settingItem);
        menuItems.add(updateItem);
        menuItems.add(aboutItem);
        // An unrestricted channel that also qualifies for rating shows all nine entries; a
        // restricted channel without rating shows seven.
        if (!BuildInfo.isRestrictedChannel()) {
            menuItems.add(extraUpdateItem);
        }
    }

    @Override
    public void onItemClick(ScanItem item) {
        // Each branch reports a PageEvent and launches or triggers its action, but the order
        // differs: the CPU branch starts its screen before reporting, while history reports first.
        switch (item.type) {

            case 9:
                // The current cooled temperature goes in as the cpu_temp extra, and request code 2
                // makes onActivityResult redraw the list when that screen returns.
                Intent cpuIntent = new Intent(activity, CPUCheckActivity.class);
                cpuIntent.putExtra("cpu_temp",
                                   CpuTempHelper.getCooledTemperature());
                CPUCheckActivity.pageId = "5001";
                startActivityForResult(cpuIntent, 2);
                PageEvent cpuCheckEvent = new PageEvent("1002", "5001",
                                                        "11", "2");
                DataReportManager2.getInstance().report(cpuCheckEvent);
                CpuTempHelper.setLastCpuClicked(true);
                break;
            case 1:
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("History"));

                PageEvent historyEvent = new PageEvent("1002", "5001",
                                                       "1", "2");
                DataReportManager2.getInstance().report(historyEvent);
                startActivity(new Intent(activity, HistoryActivity.class));
                break;
            case 2:
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Feedback"));
                PageEvent feedbackEvent = new PageEvent("1002", "5001",
                                                        "2", "2");
                DataReportManager2.getInstance().report(feedbackEvent);
                FeedbackActivity.pageId = "5001";
                Intent intent = new Intent(activity, FeedbackActivity.class);
                // Request code 1 lets onActivityResult show the fo toast when feedback returns
                // RESULT_OK.
                ActivityLauncher.launch((Activity) activity, intent, 1);
                break;
            case 3:
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("About"));
                PageEvent aboutEvent = new PageEvent("1002", "5001",
                                                     "10", "2");
                DataReportManager2.getInstance().report(aboutEvent);
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 4:
                // Store channels, and builds set for store or external updates, are sent to the
                // market; all others check for updates in the app through UpdateChecker2. The
                // update event is reported in both cases.
                if (BuildInfo.isStoreChannel() || BuildInfo.usesStoreUpdate()
                    || BuildInfo.usesExternalUpdate()) {
                    AppUtils.openMarket(activity);
                } else {
                    UpdateChecker2 updateChecker = new UpdateChecker2();
                    NLog.e(TAG,"HandUpdate checkUpdate");
                    updateChecker.checkUpdate(activity);
                }
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Update"));
                PageEvent updateEvent = new PageEvent("1002", "5001",
                                                      "4", "2");
                DataReportManager2.getInstance().report(updateEvent);
                break;
            case 5:
                PageEvent facebookEvent = new PageEvent("1002", "5001",
                                                        "9", "2");
                DataReportManager2.getInstance().report(facebookEvent);
                openFacebook();
                break;
            case 6:
                AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Setting"));

                PageEvent settingEvent = new PageEvent("1002", "5001",
                                                       "3", "2");
                DataReportManager2.getInstance().report(settingEvent);
                SettingActivity.start(getActivity());
                break;
            case 7:
                PageEvent rateEvent = new PageEvent("1002", "5001",
                                                    "8", "2");
                DataReportManager2.getInstance().report(rateEvent);
                rateApp();
                break;
            // Any other type, such as the 8 given to the extra update entry, is only logged.
            default:
                NLog.e(TAG, "-->::eee Error MenuType : " + item.type);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 1 and 2 are ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    showToastResId(R.string.fo);
                }
                break;
            case 2:
                // Redraws after the CPU check screen returns, whatever its result code, so rows
                // can reflect state changed there.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Sends a click from any view using this listener down the Facebook branch through
        // facebookItem, so event 9 is reported and Facebook opens.
        onItemClick(facebookItem);
    }

    /**
     * Only usable after initViews has assigned adapter.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void rateApp() {
        // The rate click is recorded only while a network is available, but the market opens
        // either way, followed by three separate analytics reports.
        if (NetworkHelper.sharedHelper().isNetworkAvailable()) {
            RateHelper.recordRateClick();
        }
        AppUtils.openMarket(activity);
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Rate_About"));
        SpaceApplication.getInstance().getTracker()
            .send(AnalyticsHelper.buildEvent("侧边栏-关于-评分点赞"));
        AnalyticsManager.getInstance().report(
            new AnalyticsEvent("7,4,4"));
    }

    private void openFacebook() {
        // Sends three analytics reports before opening Facebook; its AnalyticsEvent code differs
        // from rateApp's only in the last part.
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("Facebook_About"));
        SpaceApplication.getInstance().getTracker()
            .send(AnalyticsHelper.buildEvent("侧边栏-关于-在Facebook上关注我们"));
        AnalyticsManager.getInstance().report(
            new AnalyticsEvent("7,4,1"));
        AppUtils.openFacebook(activity);
    }

    /**
     * Created when the fragment is constructed, so onCreate and onDestroy subscribe and
     * unsubscribe the same object.
     */
    TopicSubscriber newVersionSubscriber = new NewVersionSubscriber(this);

}
