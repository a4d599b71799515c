/*
 * Callbacks for boost progress: start, rocket ready with a percentage, each force-stopped app with
 * its label, and stopping finished.
 */
package com.ralrobex.spaceplus.boost;

import com.ralrobex.spaceplus.boost.view.rocket.RocketStateListener;

public interface QuickBoostCallback {
    public void onBoostStart();

    public void onRocketReady(int percentage, RocketStateListener rocketListener);

    public void onForceStopApp(String package_name, String label);

    public void onForceStopFinished();

}
