package com.ralrobex.spaceplus.base.utils.analytics;

import com.ralsadex.framework.network.NetworkHelper.NetworkInductor;
import com.ralsadex.framework.network.NetworkHelper.NetworkStatus;
import com.ralsadex.mig.commonframework.util.CommonInfo;

/**
 * Receives network status changes from NetworkHelper, where EventUploader's constructor registers
 * it. It hands each change to a NetworkChangeTask on the CommonInfo executor, so the callback
 * thread does no database or network work.
 */
class NetworkChangeListener implements NetworkInductor {
    final EventUploader owner;

    NetworkChangeListener(EventUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onNetworkChanged(NetworkStatus status) {
        NetworkChangeTask task = new NetworkChangeTask(this, status);
        CommonInfo.execute(task);
    }
}
