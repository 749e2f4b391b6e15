/*
 * Declares one asynchronous call that posts a scan for an int cookbook id with a posi string,
 * answered through an AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface ICookManager {

    void postScanCook(int cookbookId,String posi,final AsyncManagerListener asyncManagerListener);
}
