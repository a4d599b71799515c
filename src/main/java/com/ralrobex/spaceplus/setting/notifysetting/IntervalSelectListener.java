/*
 * Handles a pick in the interval option dialog the same way the count listener does: stores the
 * value as the notify message interval, copies the label to the interval row and records the index
 * that the next dialog preselects.
 */
package com.ralrobex.spaceplus.setting.notifysetting;

import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.setting.notifysetting.option.OptionItem;
import com.ralrobex.spaceplus.setting.view.OptionSelectListener;

/**
 * 时间间隔 选择监听
 */
class IntervalSelectListener implements OptionSelectListener {

    final NotifySettingActivity activity;

    IntervalSelectListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(OptionItem item, int index) {
        NotifySettings.getInstance().setNotifyMessageInterval(item.value);
        activity.intervalText.setText(item.label);
        activity.intervalIndex = index;
        //行为上报
        {
            // Sent one-based: choosing the third option (index 2) reports "3".
            PageEvent pageEvent = new PageEvent("5004", "5010", (index + 1) + "", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }
    }

}
