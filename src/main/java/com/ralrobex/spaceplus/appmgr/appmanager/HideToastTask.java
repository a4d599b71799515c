/*
 * Posted by ToastAppDeleteManager.hideFloatView to hide the toast through the reflected hide
 * method.
 */
package com.ralrobex.spaceplus.appmgr.appmanager;

import com.ralrobex.spaceplus.boost.onekey.AccessibilityChecker;
import com.ralsadex.framework.log.NLog;

import java.lang.reflect.InvocationTargetException;

class HideToastTask implements Runnable {
    final ToastAppDeleteManager owner;

    HideToastTask( ToastAppDeleteManager owner){
        this.owner=owner;
    }
    @Override
    public void run() {
        if(owner.shown){
            try {
                if (owner.hideMethod != null) {
                    owner.hideMethod.invoke(owner.toastTn);
                }
            } catch (InvocationTargetException e) {
                NLog.printStackTrace(e);
            } catch (IllegalAccessException e) {
                NLog.printStackTrace(e);
            }
            // shown is cleared even when hideMethod is null or the call threw, so a later
            // showToast can show again; AccessibilityChecker is notified only when the toast was
            // marked shown.
            owner.shown = false;
            AccessibilityChecker.onDeleteViewHidden();
        }
    }
}
