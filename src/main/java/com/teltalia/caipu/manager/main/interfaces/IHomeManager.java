/*
 * Declares home data calls, every one void and answered through an AsyncManagerListener rather
 * than a return value.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface IHomeManager {
    void getNews(final AsyncManagerListener asyncManagerListener);

    /**
     * getNews has two overloads: the first takes no paging arguments, and this one takes page then
     * pageSize.
     */
    void getNews(int page, int pageSize, final AsyncManagerListener asyncManagerListener);

    void getNew(int day, final AsyncManagerListener asyncManagerListener);

    void healthInfo(final AsyncManagerListener asyncManagerListener);

    void getBanner(final AsyncManagerListener asyncManagerListener);

    void getYiji(final AsyncManagerListener asyncManagerListener);

    void homeInfo(final AsyncManagerListener asyncManagerListener);

    void userFoodJilu(final AsyncManagerListener asyncManagerListener);

    void userHealthyInfo(final AsyncManagerListener asyncManagerListener);

    /**
     * getCards takes an int start together with a date passed as a string, and jijieyangsheng
     * pairs an int acturl with a cookbook name.
     */
    void getCards(int start, String date, final AsyncManagerListener asyncManagerListener);

    void jijieyangsheng(int acturl,String cookbookName,final AsyncManagerListener asyncManagerListener);

}
