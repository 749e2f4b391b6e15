/*
 * Declares collection calls keyed by a cookbook id passed as a string, plus a paged get taking
 * page then pageSize, each reporting through an AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface ICollectionManager {

    void exist(String cookbookId,final AsyncManagerListener asyncManagerListener);

    void add(String cookbookId,final AsyncManagerListener asyncManagerListener);

    void get(int page,int pageSize,final AsyncManagerListener asyncManagerListener);

    void remove(String cookbookId,final AsyncManagerListener asyncManagerListener);
}
