/*
 * Declares cookbook operations, every one void and answered only through the given
 * AsyncManagerListener. Some take a whole CookBookModel, some an int id, and others look cookbooks
 * up by ingredient name, keyword, season or a single kaluli value.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CookBookModel;

public interface ICookBookManager {

    /**
     * create, delete and update pass the whole model, while find needs only the int id.
     */
    void create(CookBookModel cookBook, final AsyncManagerListener asyncManagerListener);

    void delete(CookBookModel cookBook, final AsyncManagerListener asyncManagerListener);

    void update(CookBookModel cookBook, final AsyncManagerListener asyncManagerListener);

    void find(int id, final AsyncManagerListener asyncManagerListener);

    /**
     * 根据食材搜索菜谱
     *
     * @param ingredientName
     * @param asyncManagerListener
     */
    void searchIngredients(String ingredientName, final AsyncManagerListener asyncManagerListener);

    /**
     * 根据食材模拟搜索
     *
     * @param ingredientName
     * @param asyncManagerListener
     */
    void guessIngredients(String ingredientName, final AsyncManagerListener asyncManagerListener);


    void kaluli(int kaluli, final AsyncManagerListener asyncManagerListener);

    /**
     * myCreate, zucai and userCenter are the only paged calls, each taking page then pageSize
     * last; userCenter also takes an int budget before them.
     */
    void myCreate(int page, int pageSize, final AsyncManagerListener asyncManagerListener);

    void seasonIngredients(final AsyncManagerListener asyncManagerListener);

    void recommendIngredients(final AsyncManagerListener asyncManagerListener);

       /* 食疗有关*/

    void suggestShiliao(String keyword, final AsyncManagerListener asyncManagerListener);

    void zucai(String keyword,int page,int pageSize, final AsyncManagerListener asyncManagerListener);

    void userCenter(int budget,int page,int pageSize, final AsyncManagerListener asyncManagerListener);

}
