/*
 * Posted by UpdateRequestTask when the request throws; passes the possibly null message to
 * handleUpdateFailure.
 */
package com.ralrobex.spaceplus.setting.update;

class UpdateErrorTask implements  Runnable{

    final UpdateRequestTask owner;
    final String message;

    UpdateErrorTask(UpdateRequestTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public  void run() {
        owner.owner.handleUpdateFailure(message);
    }
}
