/*
 * Background thread for TimeoutLatch. It waits on the latch up to the timeout and then runs the
 * action on this thread, whether the wait ended by release or by timeout. An interrupt skips the
 * action.
 */
package com.ralrobex.spaceplus.main.view;

class TimeoutWaiter extends Thread{
    final TimeoutLatch owner;

    TimeoutWaiter(TimeoutLatch latch){
        this.owner = latch;
    }

    @Override
    public void run() {
        super.run();
        if (owner.latch != null) {
            try {
                owner.latch.await(owner.timeout, owner.unit);
                owner.action.run();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
