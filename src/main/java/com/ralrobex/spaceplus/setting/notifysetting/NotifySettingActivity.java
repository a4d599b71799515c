/*
 * Builds the notification settings screen: initOptions turns cloud-control value lists, or fixed
 * defaults, into OptionItem lists, and showSelection marks the stored interval and count. Each row
 * click opens an OptionDialogBuilder dialog whose listener writes the pick to NotifySettings and
 * sets this activity's text and index fields directly, so those package fields are shared with the
 * listeners. The switch image and the reminder row both flip the storage notification flag.
 */
package com.ralrobex.spaceplus.setting.notifysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.main.notification.config.JunkLongUnusedConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkSizeConfig;
import com.ralrobex.spaceplus.main.notification.config.JunkStorageConfig;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlNoticeBarBean;
import com.ralrobex.spaceplus.setting.notifysetting.option.OptionItem;
import com.ralrobex.spaceplus.setting.view.OptionDialogBuilder;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知栏设置界面
 */
public class NotifySettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = NotifySettingActivity.class.getSimpleName();
    @ViewId(R.id.fz)
    RelativeLayout intervalLayout;
    @ViewId(R.id.g0)
    TextView intervalText;
    @ViewId(R.id.g1)
    RelativeLayout countLayout;
    @ViewId(R.id.g2)
    TextView countText;
    @ViewId(R.id.g3)
    RelativeLayout reminderLayout;
    @ViewId(R.id.g5)
    ImageView switchImage;
    @ViewId(R.id.g6)
    TextView notifyCountText;

    /**
     * Raw option values; they stay null when cloud control supplies none, and initOptions then
     * fills in defaults.
     */
    int[] intervalValues = null;
    int[] countValues = null;
    /**
     * The dialogs show these lists, and the index a select listener receives is a position in
     * them.
     */
    List<OptionItem> intervalOptions = new ArrayList<OptionItem>();
    List<OptionItem> countOptions = new ArrayList<OptionItem>();

    /**
     * Position of the interval option preselected in its dialog; 2 is kept until showSelection finds
     * the stored value among the options.
     */
    int intervalIndex = 2;
    int countIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);

        getActionBarSafe().setDisplayHomeAsUpEnabled(true);
        getActionBarSafe().setDisplayShowHomeEnabled(true);
        bindClickListeners();
        // initOptions sets text and images on the bound views, so it runs after the layout is set.
        initOptions();

        setActionBarTitle(R.string.mr);
    }


    private void initOptions() {

        CloudControlNoticeBarBean controlBean = CloudControlPrefs.getInstance().getNoticeBarControl();
        if (controlBean != null && controlBean.setting != null) {
            intervalValues = controlBean.setting.getRemindIntervals();
            countValues = controlBean.setting.getRemindSizes();
        }

        // Reached when there is no control bean, no setting in it, or the setting returns null; an
        // empty array is kept and gives an empty option list.
        if (intervalValues == null) {
            intervalValues = new int[]{1, 3, 5, 7};
        }

        if (countValues == null) {
            countValues = new int[]{50, 100, 300, 500};
        }

        for (int i = 0, len = intervalValues.length; i <= len - 1; i++) {
            OptionItem item = new OptionItem();
            item.formatMinutes(intervalValues[i]);
            intervalOptions.add(item);
        }

        for (int i = 0, len = countValues.length; i <= len - 1; i++) {
            OptionItem item = new OptionItem();
            item.formatCount(countValues[i]);
            countOptions.add(item);
        }

        // 用户未手动修改过时，以云控配置为准 (NotifySettings applies the rule); nothing is written here.
        boolean enabled = NotifySettings.getInstance().isNotifyMessageStorage();

        switchImage.setImageDrawable(solid.ren.skinlibrary.g.d.b(enabled ? R.drawable.sk_switch_on : R.drawable.sk_switch_off));
        //控制大小设置
        int value = JunkStorageConfig.getInstance().getValue();
        // The reminder text shows the JunkStorageConfig value formatted with R.string.lp,
        // independent of the option lists.
        notifyCountText.setText(String.format(ResourceUtil.getString(R.string.lp), value));
        showSelection();
    }

    /**
     * Each non-matching option first sets the row to the formatted stored value; a match
     * overwrites it with the option label, records its position and stops. Example with options 1,
     * 3, 5, 7: stored 5 gives two misses, then a match and intervalIndex 2; stored 4 misses all
     * four, so the row shows the formatted 4 and intervalIndex keeps its old value.
     */
    private void showSelection() {
        int interval = JunkLongUnusedConfig.getInstance().getValue();
        if (intervalOptions != null) {
            for (OptionItem item : intervalOptions) {
                if (item.value == interval) {
                    this.intervalIndex = intervalOptions.indexOf(item);
                    this.intervalText.setText(item.label);
                    break;
                }
                intervalText.setText(String.format(ResourceUtil.getString(R.string.lk), interval));
            }
        }

        // The count uses the same matching as the interval, against JunkSizeConfig and
        // countOptions.
        int size = JunkSizeConfig.getInstance().getValue();
        if (countOptions != null) {
            for (OptionItem item : countOptions) {
                if (item.value == size) {
                    this.countIndex = countOptions.indexOf(item);
                    this.countText.setText(item.label);
                    break;
                }
                countText.setText(String.format(ResourceUtil.getString(R.string.lr), size));
            }
        }
    }

    private void bindClickListeners() {
        switchImage.setOnClickListener(this);
        intervalLayout.setOnClickListener(this);
        countLayout.setOnClickListener(this);
        reminderLayout.setOnClickListener(this);
    }

    /**
     * Reads the saved flag rather than the image, inverts it and saves it, so repeated clicks
     * alternate on and off.
     */
    private void toggleSwitch() {
        boolean isEnabled = NotifySettings.getInstance().isNotifyMessageStorage();
        isEnabled = !isEnabled;
        NotifySettings.getInstance().setNotifyMessageStorage(isEnabled);

        switchImage.setImageDrawable(solid.ren.skinlibrary.g.d.b(isEnabled ? R.drawable.sk_switch_on : R.drawable.sk_switch_off));

        {
            //行为上报
            //5004  5012  1 开启   2关闭
            String reportModel = isEnabled ? "1" : "2";
            PageEvent pageEvent = new PageEvent("5004", "5012", reportModel, "2");
            DataReportManager2.getInstance().report(pageEvent);
        }

    }

    /**
     * intervalIndex is read each time the dialog opens, so after a pick the listener's update
     * makes the next dialog start on that option.
     */
    private void showIntervalDialog() {
        new OptionDialogBuilder(this)
                .setTitle(ResourceUtil
                        .getString(R.string.lj))
                .setOptions(intervalOptions, intervalIndex, new IntervalSelectListener(this))
                .show();
    }

    private void showCountDialog() {
        new OptionDialogBuilder(this)
                .setTitle(ResourceUtil.getString(R.string.lq))
                .setOptions(countOptions, countIndex, new CountSelectListener(this)).show();
    }

    @Override
    public void onClick(View v) {
        // The ids match the @ViewId fields: fz is the interval row, g1 the count row, g3 the
        // reminder row and g5 the switch image.
        switch (v.getId()) {
            case R.id.fz:
                showIntervalDialog();
                break;
            case R.id.g1:
                showCountDialog();
                break;
            case R.id.g3:
            case R.id.g5:
                toggleSwitch();
            default:
                break;
        }
    }
}
