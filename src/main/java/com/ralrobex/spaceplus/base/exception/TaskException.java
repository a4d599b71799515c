package com.ralrobex.spaceplus.base.exception;

/**
 * A background task's failure, with an error code (often a TaskError name or a server code) and a
 * message fit to show the user. The default handler set at start-up sees every one created.
 */
public class TaskException extends Exception {

    /** The kinds of failure the network tasks tell apart. */
    public enum TaskError {
        timeout, resultIllegal, networkUnavailable, serverError, unknown
    }

    private static volatile TaskExceptionHandler defaultHandler;

    private final String code;

    public TaskException(String code) {
        this(code, null);
    }

    public TaskException(String code, String message) {
        super(message == null ? code : message);
        this.code = code;
        TaskExceptionHandler handler = defaultHandler;
        if (handler != null) {
            handler.onTaskException(this);
        }
    }

    public String getCode() {
        return code;
    }

    public static void setDefaultHandler(TaskExceptionHandler handler) {
        defaultHandler = handler;
    }
}
