/*
 * Base for push notifications, where shouldNotify runs a fixed chain of gates. The order is: the
 * global push switch, then shouldSkip() (true continues), then nothing sent today, then the
 * interval not exceeded, then junk over its threshold, then the phone idle and not rotated. Only
 * when all of these pass does it ask NotificationSender to show getNotifyModel(), and it records
 * the time only if the notification was shown. The methods it calls but does not define here must
 * be supplied by subclasses or NotificationPolicy.
 */
package com.ralrobex.spaceplus.main.notification;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.WindowManager;

import com.android.internal.telephony.ITelephony;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.notify.NotifySettings;
import com.ralrobex.spaceplus.base.utils.DateUtils;
import com.ralsadex.framework.log.NLog;

/**
 * push通知类的基类
 */
public abstract class BaseNotifyPush implements NotificationPolicy {
    public static final String TAG = BaseNotifyPush.class.getSimpleName();

    /**
     * Each gate runs only after the earlier ones pass, so the costly telephony lookup is reached
     * last. The method returns true only when a notification was really shown; every other path
     * returns false.
     */
    public boolean shouldNotify() {
        // 设置页的推送通知开关是否是打开状态。
        if (isPushEnabled()) {
            // 个性化开关是否打开
            boolean individualSwitch = shouldSkip();
            NLog.d(TAG,"BaseNotifyPush = %s, individualSwitch = %b", this, individualSwitch);
            if (individualSwitch) {
                // 当天是否已经推送过通知了
                boolean checkTodayHaveSendThisNotifiType = hasSentToday();
                NLog.d(TAG,"checkTodayHaveSendThisNotifiType = %b", checkTodayHaveSendThisNotifiType);
                if (!checkTodayHaveSendThisNotifiType) {
                    // 此时间段内是否发过push通知
                    boolean checkNotifyFrequency = isFrequencyExceeded();
                    if (checkNotifyFrequency) {
                        NLog.d(TAG,"checkNotifyFrequency = %b", checkNotifyFrequency);
                        return false;
                    } else {
                        // 判断是否是超过了阈值
                        boolean checkThresold = isJunkOverThreshold();
                        NLog.d(TAG,"checkThresold 是否超过了阀值 = %b", checkThresold);
                        if (checkThresold) {
                            if (isPhoneIdle()) {
                                if (NotificationSender.getInstance().showNotificationIfAllowed(this.getNotifyModel())) {
                                    // The time is recorded only after a successful show, so a
                                    // notification the sender refused does not count against the
                                    // daily check or the interval check.
                                    recordNotifyTime();
                                    return true;
                                } else {
                                    // 发送失败返回false
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isPushEnabled() {
        return NotifySettings.getInstance().isNotifySwitchLocal();
    }

    /**
     * Both bounds are strict, so a last time exactly equal to today's start or end value counts as
     * not sent today. For example, a last time of 10:00 today returns true and stops shouldNotify.
     */
    public boolean hasSentToday() {
        long lastnotifyTime = getLastNotifyTime();
        return lastnotifyTime > DateUtils.getTodayStartTime() && lastnotifyTime < DateUtils.getTodayEndTime();

    }

    /**
     * The interval rule itself lives in NotificationUtils.haveNotifiedWithin, which gets the
     * stored last time and the subclass's interval.
     */
    public boolean isFrequencyExceeded() {
        return NotificationUtils.haveNotifiedWithin(getLastNotifyTime(), getNotifyInterval());
    }


    /**
     * 如果手机处于通话中或屏幕旋转了90度，不显示通知
     */
    protected boolean isPhoneIdle() {
        try {

            IBinder iBinder = ServiceManager.checkService(Context.TELEPHONY_SERVICE);
            if (iBinder == null) {
                return true;
            }

            ITelephony iTelephony = ITelephony.Stub
                    .asInterface(iBinder);
            if (iTelephony == null) {
                return true;
            }

            int callState = iTelephony.getCallState();
            if (callState != TelephonyManager.CALL_STATE_IDLE) {
                // 手机处于通话中
                return false;
            }
            int orientation = ((WindowManager) SpaceApplication
                    .getContext()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getOrientation();
            if (orientation == Surface.ROTATION_90) {
                return false;
            }

        } catch (Exception e) {
        }
        return true;
    }
}
