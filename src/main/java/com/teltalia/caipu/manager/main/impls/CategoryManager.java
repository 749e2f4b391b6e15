/*
 * Fetches category data from the API and hands results to an AsyncManagerListener through
 * BaseManager's callBackSuccessResult and callBackError. The four category getters share one
 * pattern. They look for a cached response keyed by the request URL and return its data at once if
 * found. Otherwise they issue a GET, store the successful response under the same URL and return
 * the parsed data. myKouwei instead prefers taste lists already held on the current user's
 * profile, and falls back to a network request whose reply it does not cache.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.ICategoryManager;
import com.teltalia.caipu.model.response.CategoryModel;
import com.teltalia.caipu.model.response.HealthCategoryModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * 分类管理器
 */
public class CategoryManager extends BaseManager implements ICategoryManager {
    public CategoryManager(MQManager $) {
        super($);
    }

    /**
     * 获取整个分类表
     */
    @Override
    public void getHealthCategory(final AsyncManagerListener listener) {
        final String url = APIConfig.API_GET_HEALTH_CATEGORY;
        // A non-null cached model skips the request, so once a response is cached for this URL no
        // network call is made from here.
        final ResponseApiModel responseApiModel = ResponseApiModel.createForCache($, url);
        if (responseApiModel != null) {
            // Delivers a single HealthCategoryModel rather than a list, unlike the getters below.
            callBackSuccessResult(listener, responseApiModel.getData(HealthCategoryModel.class));
        } else {
            // 获取整个分类表
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel m = ResponseApiModel.create($, mqHttpResult.getResult());
                    // A reply can arrive yet report failure. In that case the server's message is
                    // passed on and nothing is cached, so the next call tries the network again.
                    if (m.isSuccess()) {
                        // Caching only after isSuccess keeps error replies out of the cache.
                        m.setCache(url);
                        callBackSuccessResult(listener, m.getData(HealthCategoryModel.class));
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    // Transport failures are reported as errors without a message.
                    callBackError(listener);
                }
            });
        }
    }

    @Override
    public void getAllCategory(final AsyncManagerListener listener) {
        final String url = APIConfig.API_GET_ALL_CATEGORY;
        // 获取原始分类表
        final ResponseApiModel cacheResponseApiModel = ResponseApiModel.createForCache($, url);
        if (cacheResponseApiModel != null) {
            // Delivered as a list of CategoryModel parsed from the cached data.
            callBackSuccessResult(listener, cacheResponseApiModel.getDataList(CategoryModel.class));
        } else {
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel m = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (m.isSuccess()) {
                        m.setCache(url);
                        if (cacheResponseApiModel == null) {
                            callBackSuccessResult(listener, m.getDataList(CategoryModel.class));
                        }
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(listener);
                }
            });
        }
    }

    @Override
    public void getShiliaoCategory(final AsyncManagerListener listener) {
        // Same flow as getAllCategory with a different endpoint, so the two lists are cached under
        // separate keys.
        final String url = APIConfig.API_GET_ALL_SHILIAO;
        // 获取原始分类表
        final ResponseApiModel cacheResponseApiModel = ResponseApiModel.createForCache($, url);
        if (cacheResponseApiModel != null) {
            callBackSuccessResult(listener, cacheResponseApiModel.getDataList(CategoryModel.class));
        } else {
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel m = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (m.isSuccess()) {
                        m.setCache(url);
                        if (cacheResponseApiModel == null) {
                            callBackSuccessResult(listener, m.getDataList(CategoryModel.class));
                        }
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * 获取指定分类信息
     */
    @Override
    public void getCategoryById(int id, final AsyncManagerListener listener) {
        // The id is formatted into the URL, so each id gets its own cache entry. For example, ids
        // 3 and 4 give two different URLs and are fetched and cached independently.
        final String url = $.util().str().format(APIConfig.API_GET_CATEGORY_BY_ID, id);
        // 获取原始分类表
        final ResponseApiModel cacheResponseApiModel = ResponseApiModel.createForCache($, url);
        if (cacheResponseApiModel != null) {
            callBackSuccessResult(listener, cacheResponseApiModel.getData(CategoryModel.class));
        } else {
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel m = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (m.isSuccess()) {
                        m.setCache(url);
                        if (cacheResponseApiModel == null) {
                            callBackSuccessResult(listener, m.getData(CategoryModel.class));
                        }
                    } else {
                        callBackError(listener, m.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * 获取我的口味信息，按兼容分组存储
     */
    @Override
    public void myKouwei(final AsyncManagerListener listener) {
        // 如果当前用户信息里已有口味数据就直接读取
        UserBaseInfoModel model = UserBaseInfoManager.instance($).getCurrent();

        // Both strings are parsed as JSON arrays of CategoryModel. The local path is taken only
        // when both are non-blank, so one blank value is enough to send the request below.
        String jikou = model.getJikou();
        String piankou = model.getPiankou();

        if ($.util().str().isNotBlank(jikou) && $.util().str().isNotBlank(piankou)) {

            List<CategoryModel> jikouList = $.util().json().parseList(CategoryModel.class, jikou);
            List<CategoryModel> piankouList = $.util().json().parseList(CategoryModel.class, piankou);

            // The result always has two entries in a fixed order, piankou first and jikou second.
            // Each is a fresh CategoryModel carrying its parsed list through setParent_id, so
            // callers that read by position depend on this order.
            List<CategoryModel> kouwei = new ArrayList<CategoryModel>();

            CategoryModel piankou1 = new CategoryModel($);
            piankou1.setParent_id(piankouList);
            kouwei.add(piankou1);

            CategoryModel jikou1 = new CategoryModel($);
            jikou1.setParent_id(jikouList);
            kouwei.add(jikou1);

            $.util().log().debug(CategoryManager.class, "kouwei=" + $.util().json().stringify(kouwei));

            callBackSuccessResult(listener, kouwei);
        } else {
            // This reply is never cached, so each call made while the profile data is blank goes
            // to the network. API-level failures are reported without the server message.
            $.get(APIConfig.API_GET_MY_KOUWEI, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel m = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (m.isSuccess()) {
                        callBackSuccessResult(listener, m.getDataList(CategoryModel.class));
                    } else {
                        callBackError(listener);
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(listener);
                }
            });
        }
    }
}
