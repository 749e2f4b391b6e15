/*
 * Calls the recipe and search APIs and keeps a local search history. Each network method formats
 * an APIConfig URL, sends a GET through $ and parses the body with ResponseApiModel. It then
 * reports either the typed data through callBackSuccessResult or the server message through
 * callBackError; a transport failure reports callBackError with no message. The history is a
 * single comma-joined string held by the app-properties manager. search records each keyword
 * through addHistorySearchKey, which reads the list with getHistorySearchKey, edits it and writes
 * it back.
 */
package com.teltalia.caipu.manager.main.impls;

import android.net.Uri;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.ISearchManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.SearchKeyModel;
import com.teltalia.caipu.model.response.YinshiModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class SearchManager extends BaseManager implements ISearchManager {

    public SearchManager(MQManager $) {
        super($);
    }

    /**
     * Shared by searchKeywords and hotKeywords; both expect the response data to be a list of
     * SearchKeyModel.
     */
    void keywords(String api
            , final AsyncManagerListener onResult) {
        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());

                if (model.isSuccess()) {
                    List<SearchKeyModel> data = model.getDataList(SearchKeyModel.class);

                    callBackSuccessResult(onResult, data);
                } else {
                    callBackError(onResult, model.getMessage());
                }

            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(onResult);
            }
        });
    }

    @Override
    public void searchKeywords(String query
            , final AsyncManagerListener onResult) {

        // Uri.encode percent-escapes spaces, commas and non-ASCII text before the query is placed
        // in the URL.
        String api = $.util().str().format(APIConfig.API_GET_SEARCH_KEYWORDS
                , Uri.encode(query));

        keywords(api, onResult);
    }

    @Override
    public void hotKeywords(final AsyncManagerListener onResult) {

        keywords(APIConfig.API_GET_HOT_SEARCH, onResult);
    }

    @Override
    public void search(String query, int page, int pageSize
            , final AsyncManagerListener onResult) {

        // Spaces become commas, so "egg tomato" turns into "egg,tomato" both for the history and
        // for the request. Pieces are added in order, so tomato ends up first in the history.
        // Double spaces produce empty pieces; these are stored but dropped when the history is
        // read back.
        query = query.replace(" ", ",");
        String[] keys = query.split(",");

        for (String k : keys) {
            addHistorySearchKey(k);
        }

        // The request sends the comma form of the query, not the caller's original text, together
        // with page and pageSize as given.
        String api = $.util().str().format(APIConfig.API_GET_SEARCH
                , Uri.encode(query), page, pageSize);

        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());

                if (model.isSuccess()) {
                    CookBookModel.SearchCookBookResultModel cs = model.getData(CookBookModel.SearchCookBookResultModel.class);

                    callBackSuccessResult(onResult, cs);
                } else {
                    callBackError(onResult, model.getMessage());
                }

            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(onResult);
            }
        });

    }

    @Override
    public void addHistorySearchKey(String key) {
        // getHistorySearchKey returns a new mutable list, so it can be edited in place before
        // being joined back.
        List<String> keys = getHistorySearchKey();

        // 超过10条时删除最后一条
        if (keys.size() > 10) {
            // At most one entry is dropped per call, and only when more than 10 are stored. With
            // 10 stored, adding a new key makes 11; with 11 stored, the last one is dropped first
            // and the add brings the count back to 11.
            keys.remove(keys.size() - 1);
        }

        // 清除已存在的
        List<Integer> removeList = new ArrayList<Integer>();
        // Matching indices are collected first and removed after the loop, because removing inside
        // the for-each would throw ConcurrentModificationException.
        int ii = 0;
        for (String k : keys) {
            if (k.equals(key)) {
                removeList.add(ii);
            }
            ii++;
        }

        for (Integer z : removeList) {
            // intValue selects remove(int index); passing the Integer itself would call
            // remove(Object) and search for an Integer element instead.
            keys.remove(z.intValue());
        }

        // The newest key goes to index 0, so the history reads most recent first.
        keys.add(0, key);

        // The list is stored as one comma-joined string, which getHistorySearchKey splits on
        // commas again.
        String result = $.util().str().join(keys, ",");

        ManagerFactory.instance($).createAppPropManager().setHistorySearchKey(result);
    }

    @Override
    public List<String> getHistorySearchKey() {
        String store = ManagerFactory.instance($).createAppPropManager().getHistorySearchKey();

        // With no stored value, an empty mutable list is returned. The blank check below drops
        // empty pieces left by leading, doubled or trailing commas.
        if (store == null) return new ArrayList<String>();

        String[] arr = store.split(",");

        List<String> result = new ArrayList<String>();
        for (String a : arr) {
            if ($.util().str().isNotBlank(a)) {
                result.add(a);
            }
        }

        return result;
    }

    @Override
    public void clearHistorySearchKey() {
        // Removes the stored history value itself rather than writing an empty string.
        ManagerFactory.instance($).createAppPropManager().removeHistorySearchKey();
    }

    @Override
    public void searchYinshi(String query, final int page, final int pageSize
            , final int type, final AsyncManagerListener onResult) {
        // type is formatted into the URL along with the encoded query, page and pageSize, and the
        // response data is read as a list of YinshiModel.
        String api = $.util().str().format(APIConfig.API_GET_SEARCH_YINSHI
                , Uri.encode(query), page, pageSize, type);

        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());

                if (model.isSuccess()) {
                    List<YinshiModel> ys = model.getDataList(YinshiModel.class);

                    callBackSuccessResult(onResult, ys);
                } else {
                    callBackError(onResult, model.getMessage());
                }

            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(onResult);
            }
        });
    }

    @Override
    public void hotYinshi(int count, final AsyncManagerListener onResult) {
        // count goes into the URL unchanged, and the response is read as a list of YinshiModel, as
        // in searchYinshi.
        String api = $.util().str().format(APIConfig.API_GET_HOT_YINSHI
                , count);

        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());

                if (model.isSuccess()) {
                    List<YinshiModel> ys = model.getDataList(YinshiModel.class);

                    callBackSuccessResult(onResult, ys);
                } else {
                    callBackError(onResult, model.getMessage());
                }

            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(onResult);
            }
        });
    }
}
