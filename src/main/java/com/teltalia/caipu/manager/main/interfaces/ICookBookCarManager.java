/*
 * Declares a local cookbook holder whose add, remove, exist, get, size and clear calls return at
 * once, keyed by int id or by model. Only getIngredients and copy answer later through an
 * AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.List;

public interface ICookBookCarManager {

    boolean add(CookBookModel cookBook);

    void remove(CookBookModel cookBook);

    void remove(int id);

    void clear();

    boolean exist(int id);

    CookBookModel get(int id);

    List<CookBookModel> get();

    int getSize();

    void readyIngredients(String name, boolean ready);

    void getIngredients(final AsyncManagerListener asyncManagerListener);

    void copy(int id, final AsyncManagerListener asyncManagerListener);

    void update(CookBookModel cookBook);
}
