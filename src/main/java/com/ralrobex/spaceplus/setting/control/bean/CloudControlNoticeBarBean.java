/*
 * Holds notice-bar settings as a tree of serializable beans: a root with five sections (common
 * limits, memory, junk, app manager and setting), each a nested class of public string fields.
 * Every value is kept as raw text, and only NoticeBarSettingBean turns text into other types,
 * through isRemindOff and its two comma-list getters. The toString methods nest, so printing the
 * root prints every section, with null for a section that is not set.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import com.ralrobex.spaceplus.util.StringFormatUtil;

import java.io.Serializable;

/**
 * Each section field may be null when that section was never filled; nothing here supplies
 * defaults.
 */
public class CloudControlNoticeBarBean implements Serializable {
    public NoticeBarCommonBean common;
    public NoticeBarRamBean ram;
    public NoticeBarRubbishBean rubbish;
    public NoticeBarAppMgtBean appmgt;
    public NoticeBarSettingBean setting;

    @Override
    public String toString() {
        return "CloudControlNoticeBarBean{" +
                "common=" + common +
                ", ram=" + ram +
                ", rubbish=" + rubbish +
                ", appmgt=" + appmgt +
                ", setting=" + setting +
                '}';
    }

    /**
     * Reminder options whose switch and two comma-separated lists are read through the methods
     * below, so callers need not parse the strings themselves.
     */
    public static class NoticeBarSettingBean implements Serializable {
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
         * Only the exact string "0" counts as off; null, "1", " 0" or any other text returns
         * false, because the literal sits on the left of equals and so null is allowed.
         */
        public boolean isRemindOff() {
            return "0".equals(remindSwitch);
        }

        /**
         * Splits remindInterval on commas through StringFormatUtil.splitToIntArray; that utility
         * decides what null, empty or non-numeric parts come out as.
         */
        public int[] getRemindIntervals() {
            return StringFormatUtil.splitToIntArray(remindInterval, ",");
        }

        /**
         * Same splitting as getRemindIntervals, applied to remindSize.
         */
        public int[] getRemindSizes() {
            return StringFormatUtil.splitToIntArray(remindSize, ",");
        }
    }

    /**
     * Limits shared by every notice-bar push: how many per day, the gap between them, the colors
     * and the hours of the day (begin and stop) in which pushes may appear.
     */
    public static class NoticeBarCommonBean implements Serializable {
        /**
         * Numeric-looking limits stay strings here, so every reader must parse them and handle
         * null or bad text itself.
         */
        public String dayNoticeNumber;
        public String dayNoticeInterval;
        public String bgColor;
        public String textColor;
        /**
         * Begin and stop times are stored as given, with no format check and no check that one
         * comes before the other.
         */
        public String noticeBeginTime;
        public String noticeStopTime;

        @Override
        public String toString() {
            return "NoticeBarCommonBean{" +
                    "dayNoticeNumber='" + dayNoticeNumber + '\'' +
                    ", dayNoticeInterval='" + dayNoticeInterval + '\'' +
                    ", bgColor='" + bgColor + '\'' +
                    ", textColor='" + textColor + '\'' +
                    ", noticeBeginTime='" + noticeBeginTime + '\'' +
                    ", noticeStopTime='" + noticeStopTime + '\'' +
                    '}';
        }
    }

    /**
     * Memory push: its switch ("1" on), the hours before it may come again and its texts.
     */
    public static class NoticeBarRamBean implements Serializable {
        public String barSwitch;
        /**
         * hoursLater is text in this bean and in both sibling push beans; none of them converts
         * it.
         */
        public String hoursLater;
        public String tipOne;
        public String tipThree;

        @Override
        public String toString() {
            return "NoticeBarRamBean{" +
                    "barSwitch='" + barSwitch + '\'' +
                    ", hoursLater='" + hoursLater + '\'' +
                    ", tipOne='" + tipOne + '\'' +
                    ", tipThree='" + tipThree + '\'' +
                    '}';
        }
    }

    /**
     * Junk push: its switch ("1" on), the hours before it may come again and its four texts.
     */
    public static class NoticeBarRubbishBean implements Serializable {
        public String barSwitch;
        public String hoursLater;
        public String tipOne;
        public String tipTwo;
        public String tipThree;
        public String tipFour;

        @Override
        public String toString() {
            return "NoticeBarRubbishBean{" +
                    "barSwitch='" + barSwitch + '\'' +
                    ", hoursLater='" + hoursLater + '\'' +
                    ", tipOne='" + tipOne + '\'' +
                    ", tipTwo='" + tipTwo + '\'' +
                    ", tipThree='" + tipThree + '\'' +
                    ", tipFour='" + tipFour + '\'' +
                    '}';
        }
    }

    /**
     * App-manager push: its switch ("1" on), the hours before it may come again and its texts.
     */
    public static class NoticeBarAppMgtBean implements Serializable {
        public String barSwitch;
        public String hoursLater;
        public String tipOne;
        public String tipTwo;

        @Override
        public String toString() {
            return "NoticeBarAppMgtBean{" +
                    "barSwitch='" + barSwitch + '\'' +
                    ", hoursLater='" + hoursLater + '\'' +
                    ", tipOne='" + tipOne + '\'' +
                    ", tipTwo='" + tipTwo + '\'' +
                    '}';
        }
    }
}
