package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralsadex.mig.commonframework.base.BaseHandlerThread;

class AppMgrBaseTask extends BaseHandlerThread {

    /**
     * Every subclass passes the same fixed second argument, 2, to BaseHandlerThread.
     */
    public AppMgrBaseTask(String processName) {
        super(processName,2);
    }
}
