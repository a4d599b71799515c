/*
 * Handles a pick in the count option dialog: saves the item's value as the notify message size,
 * shows its label in the activity's count row and keeps the index so the dialog reopens on it.
 */
package com.ralrobex.spaceplus.setting.notifysetting;

import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.setting.notifysetting.option.OptionItem;
import com.ralrobex.spaceplus.setting.view.OptionSelectListener;

class CountSelectListener implements OptionSelectListener {

    final NotifySettingActivity activity;

    CountSelectListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(OptionItem item, int index) {
        NotifySettings.getInstance().setNotifyMessageSize(item.value);
        activity.countText.setText(item.label);
        activity.countIndex = index;

        //行为上报
        {
            // The position is sent one-based, so index 0 reports "1".
            PageEvent pageEvent = new PageEvent("5004", "5011", (index + 1) + "", "2");
            DataReportManager2.getInstance().report(pageEvent);
        }

    }

}
