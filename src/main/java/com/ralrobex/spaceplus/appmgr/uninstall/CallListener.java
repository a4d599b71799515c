/*
 * Callback for phone call events; PhoneCallListener forwards call-state changes to onCall_State.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

public interface CallListener
{

    public abstract void onCall();

    public abstract void onCall_State(int state);
}
