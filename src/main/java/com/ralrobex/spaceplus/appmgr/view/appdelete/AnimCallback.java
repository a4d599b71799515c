/*
 * Notified by the delete animation view after the loop handles its finish marker.
 */
package com.ralrobex.spaceplus.appmgr.view.appdelete;

public interface AnimCallback {

    /**
     * 所有动画执行完毕的回调。
     */
    void onAnimationsDone();

}
