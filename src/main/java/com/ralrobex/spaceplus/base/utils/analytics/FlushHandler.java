/*
 * Android Handler that turns a delayed flush message into a FlushTask on the CommonInfo executor.
 * It holds its EventUploader only through a weak reference.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import android.os.Handler;
import android.os.Message;

import com.ralsadex.mig.commonframework.util.CommonInfo;

import java.lang.ref.WeakReference;

class FlushHandler extends Handler {
    public FlushHandler(EventUploader owner) {
        super();

        ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        EventUploader owner = ownerRef.get();
        // If the uploader has already been garbage-collected, the message is simply dropped.
        if(owner != null){
            CommonInfo.execute(new FlushTask(this, owner));
        }
        else{
            // Do nothing.
        }
    }

    final static int WHAT_FLUSH = 0x0001;

    private WeakReference<EventUploader> ownerRef;
}
