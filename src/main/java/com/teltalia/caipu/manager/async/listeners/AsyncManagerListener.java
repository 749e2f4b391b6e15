/*
 * Callback that receives one AsyncManagerResult from a manager operation.
 */
package com.teltalia.caipu.manager.async.listeners;

import com.teltalia.caipu.manager.async.AsyncManagerResult;

public interface AsyncManagerListener {
    void onResult(AsyncManagerResult result);
}
