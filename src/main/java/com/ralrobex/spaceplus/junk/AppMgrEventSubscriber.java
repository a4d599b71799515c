/*
 * Receives notifications, casts each event to AppEvent2, and acts only on "event_appmgr" events
 * according to their eventType. Type 1 toggles the activity's bottom bar and its reload flag. Type
 * 2 re-enables the activity and schedules a refresh. The other types take no action.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.appmgr.appmanager.bean.AppEvent2;
import com.ralsadex.framework.log.NLog;
import com.ralsadex.framework.notification.TopicSubscriber;

class AppMgrEventSubscriber implements TopicSubscriber {
  final JunkAdvancedUninstallActivity activity;

  AppMgrEventSubscriber(JunkAdvancedUninstallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEvent(String topic, Object event) {
    // The cast assumes that every event delivered to this subscriber is an AppEvent2; any other
    // object throws ClassCastException here.
    AppEvent2 appEvent = (AppEvent2)event;
    handleEvent(topic, appEvent);
  }

  public void handleEvent(String topic, AppEvent2 appEvent) {
    if (topic != null && "event_appmgr".equals(topic) && appEvent != null) {
      switch (appEvent.eventType) {
        case 0:
          int status = appEvent.status;
          break;
        case 1:
          boolean enabled = appEvent.enabled;
          activity.updateBottomBar(enabled);
          // One enabled value drives both the bottom bar and reloadPending.
          activity.reloadPending = enabled;
          if (appEvent.count > 0 && activity.labelSelection >= 0) {
          }
          break;
        case 2: // 结束悬浮窗卸载流程
          NLog.d(activity.tag, "end floatview");
          // UninstallTipRunnable only shows its tip while enabled is true, so this is what lets a
          // later run display it.
          activity.enabled = true;
          activity.scheduleRefresh();
          break;
        case 3:
          break;
        case 4:
          break;
      }
    }
  }
}
