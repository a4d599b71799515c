package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralsadex.mig.commonframework.base.BaseTask;

class AppMgrBaseTask extends BaseTask {

    /**
     * Every subclass passes the same fixed second argument, 2, to BaseTask.
     */
    public AppMgrBaseTask(String processName) {
        super(processName,2);
    }
}
