/*
 * Declares a single asynchronous call that submits a message string and reports through an
 * AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface ILeaveMessageManager {

    void create(String message,final AsyncManagerListener asyncManagerListener);
}
