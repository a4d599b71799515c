package com.ralrobex.spaceplus.main.notification.bean;

/**
 * What one push notification shows and reports. mNotifyId (11-16) is both the notification id and
 * its kind; mReport* go into the analytics events of the shown, tapped and dismissed notification.
 */
public class NotificationModel {
    public CharSequence mTitle;
    public CharSequence mTickerTitle;
    public CharSequence mContent;
    public CharSequence mRightButtonText;
    public String mReportMsg;
    public String mReportType;
    public String mReportValue;
    public int mNotifyId;
    public int mPendingIntentRequestCode;

    @Override
    public String toString() {
        return "NotificationModel{" +
                "mTitle=" + mTitle +
                ", mContent=" + mContent +
                ", mRightButtonText=" + mRightButtonText +
                ", mReportMsg=" + mReportMsg +
                ", mReportType='" + mReportType + '\'' +
                ", mReportValue='" + mReportValue + '\'' +
                ", mNotifyId=" + mNotifyId +
                ", mPendingIntentRequestCode=" + mPendingIntentRequestCode +
                '}';
    }
}
