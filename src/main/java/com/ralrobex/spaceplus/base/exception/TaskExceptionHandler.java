package com.ralrobex.spaceplus.base.exception;

import com.ralsadex.framework.log.NLog;

/**
 * Default handler of task failures: logs each one with its code, so a failure that a caller
 * swallows still shows in the log.
 */
public class TaskExceptionHandler {
    private static final String TAG = TaskExceptionHandler.class.getSimpleName();

    public void onTaskException(TaskException e) {
        NLog.w(TAG, "task failed: code=%s message=%s", e.getCode(), e.getMessage());
    }
}
