/*
 * Routes the three actions of a process detail view back to the owning BoostActivity, and reports
 * each action to two analytics channels. Whitelisting and cleaning both change the activity's
 * process set and then refresh the checked summary and the boost button, in that order. Force-stop
 * instead hands the package name to BoostAppLauncher.
 */
package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsManager;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.onekey.BoostAppLauncher;
import com.ralrobex.spaceplus.boost.view.ProcessActionListener;
import com.ralrobex.spaceplus.util.tracking.AnalyticsHelper;

class BoostProcessListener implements ProcessActionListener {
    final BoostActivity boostActivity;

    BoostProcessListener(BoostActivity activity) {
        this.boostActivity = activity;
    }

    //1 白名单
    @Override
    public void onPrimaryAction(ProcessModel infoTemp) {

        // The list changes first so that the two refresh calls below read the updated selection.
        boostActivity.addToWhiteList(infoTemp);
        boostActivity.updateCheckedInfo();
        boostActivity.updateBoostBtnUI();

        AnalyticsManager.getInstance().send(new AnalyticsEvent("4,5,3"));
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("内存加速-进程详情页面-加入白名单"));
    }

    //2 强行停止
    @Override
    public void onSecondaryAction(ProcessModel model) {
        AnalyticsManager.getInstance().send(new AnalyticsEvent("4,5,4"));
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("内存加速-进程详情页面-强行停止"));

        // Analytics for a force-stop are still sent when the model is null; only the stop itself
        // is skipped.
        if (model == null) {
            return;
        }
        // UserLeaveListener wraps this listener and is passed with BoostActivity.class to the
        // launcher's stop call.
        BoostAppLauncher.getInstance().stopApp(model.getPackageName(), BoostActivity.class, new UserLeaveListener(this));
    }

    //3 清理
    @Override
    public void onCleanAction(ProcessModel info) {
        boostActivity.removeProcess(info, true);
        boostActivity.updateCheckedInfo();
        boostActivity.updateBoostBtnUI();
        AnalyticsManager.getInstance().send(new AnalyticsEvent("4,5,6"));
        AnalyticsHelper.sendHit(AnalyticsHelper.buildEvent("内存加速-进程详情页面-清理"));
    }

}
