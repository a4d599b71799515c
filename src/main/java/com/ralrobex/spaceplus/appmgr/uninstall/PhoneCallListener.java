/*
 * Adapts the platform call-state callback to a CallListener. Each state change is passed to the
 * owning receiver's callListener, or dropped when none is set.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import android.telephony.PhoneStateListener;

class PhoneCallListener extends PhoneStateListener
{

	final PhoneStateReceiver owner;

    PhoneCallListener(PhoneStateReceiver receiver)
    {
    super();
	owner  = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        // callListener is read on each event, so a listener set or cleared on the receiver takes
        // effect from the next state change.
        if (owner.callListener != null)
            owner.callListener.onCall_State(state);
    }

}
