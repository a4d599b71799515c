/*
 * Forwards the fans-end event from the cooling view straight to
 * CPUCheckActivity.onCoolingFinished, adding no logic of its own.
 */
package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.view.cooling.OnFansEndListener;

class CPUCheckCoolingListener implements OnFansEndListener {
    final CPUCheckActivity activity;

    CPUCheckCoolingListener(CPUCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFansEnd() {
        activity.onCoolingFinished();
    }
}
