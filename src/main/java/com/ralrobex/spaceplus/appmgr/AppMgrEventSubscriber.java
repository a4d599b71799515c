/*
 * Handles "event_appmgr" events for the activity by event type. Type 0 may reveal the boost tip
 * and re-sorts the other tab pages, type 1 sets the bottom bar and may scroll the current page,
 * and type 2 rearms the uninstall tip and schedules a refresh.
 */
package com.ralrobex.spaceplus.appmgr;

import android.view.View;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralrobex.spaceplus.appmgr.freq.AppFreqBaseView;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralrobex.spaceplus.boost.onekey.BoostHelper;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.TopicSubscriber;

class AppMgrEventSubscriber implements TopicSubscriber {

    final AppMgrActivity activity;

    AppMgrEventSubscriber(AppMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventId, Object event) {
        // A payload that is not an AppEvent2 throws ClassCastException here.
        handleEvent(eventId, (AppEvent2) event);
    }

    public void handleEvent(String event_id, AppEvent2 appEvent) {
        if (null != event_id) {
            if ("event_appmgr".equals(event_id)) {
                if (null != appEvent) {//事件不为空
                    int eventType = appEvent.eventType;
                    if (eventType == 0) {
                        // The tip reappears only if it is allowed, the monitor service is off, the
                        // event asks for it, and the container exists but is hidden; the closed
                        // time is then reset to 0.
                        if (BoostHelper.shouldShowTip()
                                && !AccessibilityChecker.isServiceEnabled(activity, activity.getPackageName(), MonitorAccessibilityService.class.getName())
                                && appEvent.visible
                                && activity.boostContainer != null
                                && activity.boostContainer.getVisibility() == View.GONE) {
                            activity.boostContainer.setVisibility(View.VISIBLE);
                            AccessibilityChecker.setTipClosedTime(0L);
                        }
                        // status is used as the index of the page that sent the event; with three
                        // pages and status 1, pages 0 and 2 are re-sorted.
                        int updateStatus = appEvent.status;
                        // Update the other tabs.
                        int pageCount = activity.tabPages.size();
                        for (int i = 0; i < pageCount; i++) {
                            if (i != updateStatus) {
                                AppFreqBaseView freqBaseView = activity.tabPages.get(i);
                                freqBaseView.sortAndNotify();
                            }
                        }
                        activity.reportCheckedEvent(appEvent.updated);
                    } else if (eventType == 1) {
                        activity.setBottomLayoutVisible(appEvent.enabled);
                        // AppMgrPageListener reapplies pendingRefresh to the bottom bar after each
                        // tab switch.
                        activity.pendingRefresh = appEvent.enabled;
                        // A count of 0, or a currentTab below 0, skips scrolling.
                        if (appEvent.count > 0 && activity.currentTab >= 0) {
                            int scrollIndex = appEvent.count;
                            AppFreqBaseView freqBaseView = activity.tabPages.get(activity.currentTab);
                            freqBaseView.scrollToPosition(scrollIndex);
                        }
                    } else if (2 == eventType) {
                        NLog.d(activity.tag, "end floatview");
                        // UninstallTipRunnable shows its dialog only while firstLoad is true.
                        activity.firstLoad = true;
                        activity.scheduleRefresh();
                    }
                }
            }

        }

    }
}
