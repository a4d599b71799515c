/*
 * Callback that FansView invokes after its finish animation ends and both children are hidden.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

public interface OnFansViewListener {
	void onFansStopped();
}
