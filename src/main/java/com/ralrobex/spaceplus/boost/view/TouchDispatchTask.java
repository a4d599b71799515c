/*
 * A Runnable that, when run, passes one stored MotionEvent to a ViewGroup's dispatchTouchEvent, so
 * the dispatch can be posted and carried out later.
 */
package com.ralrobex.spaceplus.boost.view;

import android.view.MotionEvent;
import android.view.ViewGroup;

class TouchDispatchTask  implements Runnable{
    final ObservableRecyclerView view;
    final ViewGroup group;
    final MotionEvent event;

    TouchDispatchTask(ObservableRecyclerView view, ViewGroup group, MotionEvent event) {
        this.view = view;
        this.group = group;
        this.event = event;
    }

    @Override
    public void run() {

        group.dispatchTouchEvent(event);
    }
}
