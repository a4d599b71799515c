package com.ralrobex.spaceplus.appmgr.appmanager.bean;

/**
 * Payload published through NotificationCenter; AppDeleteHandler sets only eventType, to 2.
 */
public class AppEvent2 {

    public int eventType;
    public boolean enabled;
    public boolean updated;
    public int status;
    public boolean visible;
    public int count;

}
