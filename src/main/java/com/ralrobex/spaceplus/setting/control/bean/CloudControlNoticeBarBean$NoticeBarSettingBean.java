package com.ralrobex.spaceplus.setting.control.bean;

import com.ralrobex.spaceplus.util.StringFormatUtil;

import java.io.Serializable;

/**
 * Reminder settings kept as raw strings. Interval and size hold comma-separated number lists.
 */
public class CloudControlNoticeBarBean$NoticeBarSettingBean implements Serializable {
    public String remindInterval;
    public String remindSize;
    public String remindSwitch;

    @Override
    public String toString() {
        return "NoticeBarSettingBean{" +
                "remindInterval='" + remindInterval + '\'' +
                ", remindSize='" + remindSize + '\'' +
                ", remindSwitch='" + remindSwitch + '\'' +
                '}';
    }

    /**
     * Only the exact string "0" turns reminders off. A null, empty or any other value counts as
     * on.
     */
    public boolean isRemindOff() {
        return "0".equals(remindSwitch);
    }

    public int[] getRemindIntervals() {
        return StringFormatUtil.splitToIntArray(remindInterval, ",");
    }

    public int[] getRemindSizes() {
        return StringFormatUtil.splitToIntArray(remindSize, ",");
    }
}
