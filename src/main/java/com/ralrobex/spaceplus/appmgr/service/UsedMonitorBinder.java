package com.ralrobex.spaceplus.appmgr.service;

import android.content.Context;

import com.ralrobex.spaceplus.appmgr.appmanager.UsedStatManager;

import java.util.List;

/**
 * Service side of IUsedMoniterService, returned by SecularService.onBind. Answers from the usage
 * statistics that UsedStatManager collects and stores.
 */
public class UsedMonitorBinder extends IUsedMoniterService.Stub {

    private final Context context;

    public UsedMonitorBinder(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void getReFreqList(List<AppUsedInfoRecord> list) {
        List<AppUsedInfoRecord> records = UsedStatManager.getInstance(context).getUsedInfoRecords();
        if (records != null) {
            list.addAll(records);
        }
    }

    @Override
    public void getLastAppOpenTime(List<AppUsedFreqInfo> list) {
        List<AppUsedFreqInfo> infos = UsedStatManager.getInstance(context).getUsedFreqInfos();
        if (infos != null) {
            list.addAll(infos);
        }
    }
}
