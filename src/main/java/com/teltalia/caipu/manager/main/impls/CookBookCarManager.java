/*
 * Keeps a shopping list of recipes stored through the app property manager, plus a summed
 * ingredient list derived from it. Each change reads the whole stored list with get(), edits it in
 * memory and writes it back with save(), so nothing is held between calls. getIngredients merges
 * the ingredients of all listed recipes on a background thread, summing amounts whose units match.
 * A merged item is marked ready only when every occurrence in the list is ready, and
 * readyIngredients sets those per-occurrence flags. copy is the only network call.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ICookBookCarManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.ResponseApiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

/**
 * 菜谱购物车管理
 */
public class CookBookCarManager extends BaseManager implements ICookBookCarManager {
    /**
     * This initializer runs after super($) has returned, so it uses the manager passed to the
     * constructor.
     */
    IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();

    /**
     * 获取购物车里的项目数量
     */
    @Override
    public int getSize() {
        List<CookBookModel> car = get();
        if (car == null) {
            return 0;
        }
        return car.size();
    }

    public CookBookCarManager(MQManager $) {
        super($);
    }

    /**
     * 将菜加入购物车
     *
     * @param model
     */
    @Override
    public boolean add(CookBookModel model) {
        // 如果不存在就加入购物车
        if (exist(model.getId()) == false) {
            List<CookBookModel> car = get();
            // New recipes go to the front, so the list runs newest first. A recipe whose id is
            // already present is not added, and false is returned.
            car.add(0, model);
            save(car);
            return true;
        }
        return false;
    }

    /**
     * 将菜从购物车中移除
     *
     * @param cookBookId 菜谱ID
     */
    @Override
    public void remove(int cookBookId) {
        List<CookBookModel> car = get();
        // 找到对象在list里的index
        List<CookBookModel> finds = new ArrayList<CookBookModel>();
        for (CookBookModel item : car) {
            if (item.getId() == cookBookId) {
                finds.add(item);
            }
        }
        for (CookBookModel find : finds) {
            car.remove(find);
        }
        save(car);
    }

    @Override
    public void remove(CookBookModel model) {
        remove(model.getId());
    }

    /**
     * 获取菜谱清单数据
     */
    @Override
    public List<CookBookModel> get() {
        // An empty list stands in for a missing one, so callers of get() never receive null and
        // can add to the result.
        List<CookBookModel> cookBookCar = appPropManager.getCookBookCar();
        if (cookBookCar == null) {
            cookBookCar = new ArrayList<CookBookModel>();
        }
        return cookBookCar;
    }

    /**
     * 获取指定单位
     *
     * @param cookBookId 菜谱ID
     */
    @Override
    public CookBookModel get(int cookBookId) {
        // Reads the stored list directly and returns the first entry with the id, or null.
        List<CookBookModel> car = appPropManager.getCookBookCar();
        if (car == null) {
            return null;
        }
        for (CookBookModel item : car) {
            if (item.getId() == cookBookId) {
                return item;
            }
        }
        return null;
    }

    /**
     * 检查菜谱清单里是否有指定的菜
     *
     * @param cookBookId
     */
    @Override
    public boolean exist(int cookBookId) {
        CookBookModel one = get(cookBookId);
        return one != null;
    }

    /**
     * 获取菜谱清单里的食材列表
     */
    @Override
    public void getIngredients(final AsyncManagerListener listener) {
        $.util().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                // 获取菜谱清单
                List<CookBookModel> car = get();
                List<CookBookModel.IngredientsModel> result = new ArrayList<CookBookModel.IngredientsModel>();
                // All major ingredients are merged before any minor ones. An ingredient that is
                // major in one recipe and minor in another therefore becomes one entry at the
                // place of its first major occurrence.
                if (car != null && car.size() > 0) {
                    for (CookBookModel book : car) {
                        for (CookBookModel.IngredientsModel item : book.getMajor()) {
                            mergeIngredients(result, item);
                        }
                    }
                    for (CookBookModel book : car) {
                        for (CookBookModel.IngredientsModel item : book.getMinor()) {
                            mergeIngredients(result, item);
                        }
                    }
                }
                for (CookBookModel.IngredientsModel item : result) {
                    // Readiness is recomputed from the stored list rather than taken from the
                    // merged item, because merging keeps only the first occurrence's flag.
                    item.setReady(isIngredientsReady(item.getText()));
                }
                return result;
            }

            @Override
            public void onFinish(Object result) {
                List<CookBookModel.IngredientsModel> result2 = (List<CookBookModel.IngredientsModel>) result;
                callBackSuccessResult(listener, result2);
            }
        });
    }

    /**
     * 检查食材是否已经准备（菜谱清单里所有用到该食材的菜谱都已经准备好）
     *
     * @param title 食材标题
     */
    boolean isIngredientsReady(String title) {
        // 获取菜谱清单数据
        List<CookBookModel> car = get();
        // An empty list gives true. Any single unready occurrence with this text, in any recipe's
        // major or minor list, gives false.
        for (CookBookModel book : car) {
            for (CookBookModel.IngredientsModel item : book.getMajor()) {
                if (item.getText().equals(title) && item.isReady() == false) {
                    return false;
                }
            }
            for (CookBookModel.IngredientsModel item : book.getMinor()) {
                if (item.getText().equals(title) && item.isReady() == false) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 合并主辅食材列表
     *
     * @param garments 待合并的主食材列表
     * @param garment  待合并的食材项
     */
    void mergeIngredients(List<CookBookModel.IngredientsModel> garments, CookBookModel.IngredientsModel garment) {
        boolean isExist = false;
        if (garments.size() > 0) {
            for (CookBookModel.IngredientsModel item : garments) {
                // Items match by exact text. The first match has its value replaced by the
                // mergeUnit sum; with no match, the item itself is appended.
                if (item.getText().equals(garment.getText())) {
                    isExist = true;
                    String currVal = item.getValue();
                    String nextVal = garment.getValue();
                    item.setValue(mergeUnit(currVal, nextVal));
                    break;
                }
            }
        }
        if (isExist == false) {
            garments.add(garment);
        }
    }

    /**
     * 合并两个单位，简单执行相加操作
     *
     * @param a 200g
     * @param b 300g
     * @return
     */
    String mergeUnit(String a, String b) {
        try {
            // Only the first run of digits in each string counts. "200g" and "300g" give 200 and
            // 300 with "g" left in both, so the result is "500g". "200g" and "2个" leave "g" and
            // "个", which differ, so "适量" is returned.
            Pattern p = Pattern.compile("\\d+");
            Matcher ma = p.matcher(a);
            Matcher mb = p.matcher(b);

            if (ma.find() && mb.find()) {
                String numberA = ma.group();
                String numberB = mb.group();

                // replace removes every occurrence of the digit run, not just the first, before
                // the unit texts are compared.
                String textA = a.replace(numberA, "");
                String textB = b.replace(numberB, "");

                if (textA.equals(textB)) {
                    return (Integer.parseInt(numberA) + Integer.parseInt(numberB)) + textA;
                }
            }
            // Values without digits, such as "适量" itself, fall through to this result.
            return "适量";
        } catch (Exception ex) {
            ex.printStackTrace();
            return "适量";
        }
    }

    /**
     * 更新菜谱清单里的数据，注意：只能更新列表中已经存在的菜，否则无效
     */
    @Override
    public void update(CookBookModel book) {
        // The existence check guarantees that the loop below stops on a match. Without it,
        // findIndex would reach the list size and set would throw.
        if (exist(book.getId())) {
            List<CookBookModel> car = get();
            // 找到并替换
            int findIndex = 0;
            for (CookBookModel item : car) {
                if (item.getId() == book.getId()) {
                    break;
                }
                findIndex++;
            }
            car.set(findIndex, book);
            save(car);
        }
    }

    /**
     * 清空菜谱清单
     */
    @Override
    public void clear() {
        // Removes the stored list, so the next get() returns an empty list.
        appPropManager.removeCookBookCar();
    }

    /**
     * 检查食材的准备情况
     */
    @Override
    public void readyIngredients(String title, boolean ready) {
        // 获取菜谱清单
        List<CookBookModel> car = get();
        // Every occurrence with this exact text, in every recipe's major and minor lists, gets the
        // same flag. Setting true here is what lets isIngredientsReady report the merged item as
        // ready.
        for (CookBookModel book : car) {
            // 找到食材列表
            for (CookBookModel.IngredientsModel item : book.getMajor()) {
                if (item.getText().equals(title)) {
                    item.setReady(ready);
                }
            }
            for (CookBookModel.IngredientsModel item : book.getMinor()) {
                if (item.getText().equals(title)) {
                    item.setReady(ready);
                }
            }
        }
        // 更新
        save(car);
    }

    /**
     * 保存菜谱清单数据
     */
    private void save(List<CookBookModel> car) {
        this.appPropManager.setCookBookCar(car);
    }

    /**
     * 复制一份到指定的食谱日期上
     */
    @Override
    public void copy(int cookBookId, final AsyncManagerListener listener) {
        // The target day is the device's current date in "yyyy-MM-dd" form, sent with the id in
        // the query string. Any failure is reported without a message.
        final String day = $.util().date().toString($.util().date().now(), "yyyy-MM-dd");
        final String url = APIConfig.getAPICurrentHost() + "api/Recommend/copy?id=" + cookBookId + "&day=" + day + "&token={TOKEN}";
        authGet(url, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel m = result.getResult(ResponseApiModel.class);
                    if (m.isSuccess()) {
                        callBackSuccess(listener);
                    } else {
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }
            }
        });
    }
}
