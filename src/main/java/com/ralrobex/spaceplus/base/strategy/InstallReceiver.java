/*
 * On each broadcast, builds an InstallReport from the context and intent, then asks SecularService
 * to start; a failing start request is silently swallowed.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.spaceplus.base.utils.analytics.InstallReport;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new InstallReport(context,intent);
        try {
            SecularService.request(SecularService.TYPE_START);
        } catch (Exception e) {

        }
    }
}
