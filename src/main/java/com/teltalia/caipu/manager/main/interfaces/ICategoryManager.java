/*
 * Declares category lookups, and every one of them returns nothing directly: each delivers its
 * result later through the AsyncManagerListener it is given, and getCategoryById selects the
 * category by an int id.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

public interface ICategoryManager {

    void getAllCategory(final AsyncManagerListener asyncManagerListener);

    /**
     * 根据类别id，获取类别菜谱列表
     *
     * @param categoryId
     * @param asyncManagerListener
     */
    void getCategoryById(int categoryId, final AsyncManagerListener asyncManagerListener);


    void getHealthCategory(final AsyncManagerListener asyncManagerListener);

    void getShiliaoCategory(final AsyncManagerListener asyncManagerListener);

    void myKouwei(final AsyncManagerListener asyncManagerListener);
}
