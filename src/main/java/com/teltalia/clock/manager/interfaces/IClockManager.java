/*
 * Declares the clock operations that report their results asynchronously through an
 * AsyncManagerListener. The exception is addAlert, which takes a clock id with a start and end
 * time and has no listener to report back through.
 */
package com.teltalia.clock.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface IClockManager {

    void info(int clockId, boolean isBaseInfo, AsyncManagerListener listener);

    void currInfo(int clockId, AsyncManagerListener listener);

    void userLogs(int clockId, int uid, AsyncManagerListener listener);

    void clock(int clockId, int type, String desc, AsyncManagerListener listener);

    void list(AsyncManagerListener listener);

    void addAlert(int clockId, long starttime, long endtime);

    void dialog(AsyncManagerListener listener);
}
