package com.ralrobex.spaceplus.appmgr.appmanager;

/**
 * Receives the package and class names passed to UsedStatManager.dispatchChange.
 */
public interface UsedStatListener {

    void onUsageChanged(String packageName , String className);

}
