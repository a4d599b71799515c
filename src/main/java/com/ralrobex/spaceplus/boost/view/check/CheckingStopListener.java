/*
 * Callback that CheckingView and its repeat listener call to report that checking should stop.
 */
package com.ralrobex.spaceplus.boost.view.check;

public interface CheckingStopListener {
    void onStop();
}
