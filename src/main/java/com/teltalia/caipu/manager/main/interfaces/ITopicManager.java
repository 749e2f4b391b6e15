/*
 * Declares paged topic retrieval, taking page then pageSize and answering through an
 * AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface ITopicManager {

    void getTopics(int page, int pageSize,final AsyncManagerListener asyncManagerListener);
}
