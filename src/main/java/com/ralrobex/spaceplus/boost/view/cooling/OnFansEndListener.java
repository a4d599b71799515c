/*
 * Callback that FansView2 invokes once its finish animation set has ended.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

public interface OnFansEndListener {
	void onFansEnd();
}
