package com.teltalia.caipu.manager.async;

/**
 * Outcome of a manager call, handed to AsyncManagerListener.onResult. It is a success, an error
 * or a warning (for example "not logged in"), with an optional message and an optional result
 * object.
 */
public class AsyncManagerResult {

    static final int STATE_SUCCESS = 1;
    static final int STATE_ERROR = 0;
    static final int STATE_WARNING = -1;

    int state;

    String message;

    Object result;

    AsyncManagerResult(int state, String message, Object result) {
        this.state = state;
        this.message = message;
        this.result = result;
    }

    public static AsyncManagerResult createSuccessResult(Object result) {
        return new AsyncManagerResult(STATE_SUCCESS, null, result);
    }

    public static AsyncManagerResult createErrorResult(Object result) {
        return new AsyncManagerResult(STATE_ERROR, null, result);
    }

    public static AsyncManagerResult createWarningResult(Object result) {
        return new AsyncManagerResult(STATE_WARNING, null, result);
    }

    public static AsyncManagerResult createSuccess() {
        return new AsyncManagerResult(STATE_SUCCESS, null, null);
    }

    public static AsyncManagerResult createSuccess(String message) {
        return new AsyncManagerResult(STATE_SUCCESS, message, null);
    }

    public static AsyncManagerResult createError() {
        return new AsyncManagerResult(STATE_ERROR, null, null);
    }

    public static AsyncManagerResult createError(String message) {
        return new AsyncManagerResult(STATE_ERROR, message, null);
    }

    public static AsyncManagerResult createWarning() {
        return new AsyncManagerResult(STATE_WARNING, null, null);
    }

    public static AsyncManagerResult createWarning(String message) {
        return new AsyncManagerResult(STATE_WARNING, message, null);
    }

    public boolean isSuccess() {
        return state == STATE_SUCCESS;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public boolean isWarning() {
        return state == STATE_WARNING;
    }

    /**
     * The message, or "" when none was given.
     */
    public String getMessage() {
        return message == null ? "" : message;
    }

    /**
     * The result as the type the caller expects; an unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult() {
        return (T) result;
    }

    /**
     * The result cast to clazz; a result of another type throws ClassCastException.
     */
    public <T> T getResult(Class<T> clazz) {
        return clazz.cast(result);
    }
}
