/*
 * Settings screen with two locally stored switches, for notifications and junk scanning, and
 * entries to the whitelist, notification detail, language and shortcut screens. Views come from
 * @ViewId fields; initViews wires their clicks to this activity and draws each switch from
 * NotifySettings, and onClick routes by view id. A toggle reads the stored value, reports the
 * change, stores the inverse and redraws. Lifecycle callbacks report page entry, exit and time
 * spent under page ids "5001" and "5004".
 */
package com.ralrobex.spaceplus.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.ShortCutListActivity;
import com.ralrobex.spaceplus.setting.multilanguage.MultiLanguageActivity;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;
import com.ralrobex.spaceplus.setting.whitelist.WhiteListActivity;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @ViewId(value = R.id.fl)
    ImageView notifySwitch;
    @ViewId(value = R.id.fq)
    ImageView scanJunkSwitch;
    @ViewId(value = R.id.fk)
    RelativeLayout notifyRow;
    /**
     * Clickable only while notifications are on, because updateNotifySwitch adds and removes its
     * listener.
     */
    @ViewId(value = R.id.fm)
    RelativeLayout notifyDetailRow;
    @ViewId(value = R.id.fr)
    RelativeLayout whitelistRow;
    @ViewId(value = R.id.fp)
    RelativeLayout scanJunkRow;
    @ViewId(value = R.id.ft)
    RelativeLayout languageRow;
    /**
     * Shows the current language name and is refreshed on each resume.
     */
    @ViewId(value = R.id.fw)
    TextView summaryText;
    @ViewId(value = R.id.fo)
    ImageView notifyArrow;
    @ViewId(value = R.id.fn)
    TextView notifyStatusText;
    @ViewId(value = R.id.fx)
    RelativeLayout shortcutRow;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setHomeButtonEnabled(true);
        // initViews dereferences every @ViewId field, so they must be bound once the layout is
        // set.
        initViews();
        setActionBarTitle(R.string.jx);
    }

    private void initViews() {
        notifySwitch.setOnClickListener(this);
        notifyRow.setOnClickListener(this);
        whitelistRow.setOnClickListener(this);
        scanJunkRow.setOnClickListener(this);
        scanJunkSwitch.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        shortcutRow.setOnClickListener(this);

        // Switch images come from the stored values, not from layout defaults.
        boolean isNotifySwitchOpen = NotifySettings.getInstance().isNotifySwitchLocal();
        updateNotifySwitch(isNotifySwitchOpen);

        boolean isScanBoostSwitchOpen = NotifySettings.getInstance().isScanBoostSwitchLocal();
        updateScanJunkSwitch(isScanBoostSwitchOpen);
    }

    /**
     * When off, the detail row's listener is cleared, so onClick's fm case cannot run; the arrow
     * is hidden and the status text uses the 30 colour resource. When on, all three are restored.
     */
    private void updateNotifySwitch(boolean isOpen) {
        if (isOpen) {
            notifySwitch.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_switch_on));
            notifyArrow.setVisibility(View.VISIBLE);
            notifyStatusText.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_setting_text_white));
            notifyDetailRow.setOnClickListener(this);
        } else {
            notifySwitch.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_switch_off));
            notifyArrow.setVisibility(View.GONE);
            notifyStatusText.setTextColor(solid.ren.skinlibrary.g.d.a(R.color.sk_setting_text_white_30));
            notifyDetailRow.setOnClickListener(null);
        }
    }

    /**
     * Only swaps the image; unlike the notify switch, no other view depends on this state.
     */
    private void updateScanJunkSwitch(boolean isOpen) {
        if (isOpen) {
            scanJunkSwitch.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_switch_on));
        } else {
            scanJunkSwitch.setImageDrawable(solid.ren.skinlibrary.g.d.b(R.drawable.sk_switch_off));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // notifyRow and scanJunkRow share the cases of their switches, so a tap on either row
        // toggles that switch.
        switch (id) {
            case R.id.fk:
            case R.id.fl:
                toggleNotify();
                break;
            case R.id.fp:
            case R.id.fq:
                toggleScanJunk();
                break;
            // The whitelist screen opens first, then an analytics event and a page event with
            // action "4" are sent.
            case R.id.fr:
                openWhiteList();
                SpaceApplication.getInstance().getTracker()
                        .send(AnalyticsHelper.buildEvent("侧边栏-设置-白名单"));
                PageEvent pageEvent2 = new PageEvent("5001", "5004", "4", "2");
                DataReportManager2.getInstance().report(pageEvent2);
                break;
            // Reached only while notifications are on, since the row's listener is null otherwise.
            case R.id.fm:
                Intent intent = new Intent(this, NotifySettingActivity.class);
                startActivity(intent);
                // getPageId returns "5001", the same page id written literally in the other
                // events.
                PageEvent pageEvent = new PageEvent(getPageId(), "5004", "5", "2");
                DataReportManager2.getInstance().report(pageEvent);
                break;
            case R.id.ft:
                MultiLanguageActivity.start(SettingActivity.this);
                PageEvent pageEvent1 = new PageEvent("5001", "5004", "8", "2");
                DataReportManager2.getInstance().report(pageEvent1);
                break;
            // The shortcut case sends its page event inside openShortcutList.
            case R.id.fx:
                openShortcutList();
                break;
            // Ids not listed here are ignored.
            default:
                break;
        }
    }

    private String getPageId() {
        return "5001";
    }

    /**
     * The stored value is read first so the event matches the direction: on to off reports action
     * "3", off to on reports "2". Storage and image then get the same inverted value, keeping them
     * in step.
     */
    private void toggleNotify() {
        boolean isOpen = NotifySettings.getInstance().isNotifySwitchLocal();
        if (isOpen) {
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsHelper.buildEvent("侧边栏-设置-关闭通知"));
            PageEvent pageEvent = new PageEvent("5001", "5004", "3", "2");
            DataReportManager2.getInstance().report(pageEvent);
        } else {
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsHelper.buildEvent("侧边栏-设置-开启通知"));
            PageEvent pageEvent = new PageEvent("5001", "5004", "2", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }
        NotifySettings.getInstance().setNotifySwitchLocal(!isOpen);
        updateNotifySwitch(!isOpen);
    }

    /**
     * Same pattern as toggleNotify: on to off reports action "7", off to on reports "9", then the
     * inverse is stored and drawn.
     */
    private void toggleScanJunk() {
        boolean isOpen = NotifySettings.getInstance().isScanBoostSwitchLocal();
        if (isOpen) {
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsHelper.buildEvent("侧边栏-设置-关闭扫描内存垃圾"));
            PageEvent pageEvent = new PageEvent("5001", "5004", "7", "2");
            DataReportManager2.getInstance().report(pageEvent);
        } else {
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsHelper.buildEvent("侧边栏-设置-开启扫描内存垃圾"));
            PageEvent pageEvent = new PageEvent("5001", "5004", "9", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }
        NotifySettings.getInstance().setScanBoostSwitchLocal(!isOpen);
        updateScanJunkSwitch(!isOpen);
    }

    private void openWhiteList() {
        WhiteListActivity.start(this);
    }

    /**
     * Starts the screen through ActivityUtils.startActivitySafely, then reports action "6".
     */
    private void openShortcutList() {
        Intent intent = new Intent(this, ShortCutListActivity.class);
        ActivityUtils.startActivitySafely(SettingActivity.this, intent);
        PageEvent pageEvent = new PageEvent("5001", "5004", "6", "2");
        DataReportManager2.getInstance().report(pageEvent);
    }

    /**
     * Reports page entry with an empty action and type "1" on every start, including returns from
     * the child screens opened here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        PageEvent pageEvent = new PageEvent("5001", "5004", "", "1");
        DataReportManager2.getInstance().report(pageEvent);
    }

    /**
     * Sends the back action "1" and then a page event with the two page ids swapped, the same pair
     * onBackPressed sends, before delegating.
     */
    @Override
    public boolean closeTopFragment() {
        PageEvent pageEvent1 = new PageEvent("5001", "5004", "1", "2");
        DataReportManager2.getInstance().report(pageEvent1);
        PageEvent pageEvent = new PageEvent("5004", "5001", "", "1");
        DataReportManager2.getInstance().report(pageEvent);
        return super.closeTopFragment();
    }

    /**
     * Unlike closeTopFragment, the events here are sent after the superclass handles back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        PageEvent pageEvent1 = new PageEvent("5001", "5004", "1", "2");
        DataReportManager2.getInstance().report(pageEvent1);
        PageEvent pageEvent = new PageEvent("5004", "5001", "", "1");
        DataReportManager2.getInstance().report(pageEvent);
    }

    /**
     * Reports time spent on the page, taking getElapsedTime as a string.
     */
    @Override
    protected void onStopHook() {
        super.onStopHook();
        PageTimeEvent pageTimeEvent = new PageTimeEvent("5001", "5004", String.valueOf(getElapsedTime()));
        DataReportManager2.getInstance().report(pageTimeEvent);
    }

    /**
     * Refreshing here means a language picked in MultiLanguageActivity shows up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshSummary();
    }

    private void refreshSummary() {
        summaryText.setText(LocaleUtils.getLanguageName(this));
    }

}
