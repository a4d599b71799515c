/*
 * Redraws a SimpleRippleView when run; post it to the view's UI thread, because invalidate
 * requires that thread.
 */
package com.ralrobex.spaceplus.main.view;

class RippleInvalidateTask implements Runnable{
    final SimpleRippleView view;

    RippleInvalidateTask(SimpleRippleView view){
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
