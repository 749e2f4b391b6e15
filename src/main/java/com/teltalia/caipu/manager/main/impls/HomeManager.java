/*
 * Fetches home-screen data from the backend over HTTP GET and reports each outcome to an
 * AsyncManagerListener through the base class's callBackSuccessResult and callBackError. Most
 * methods wrap the body in ResponseApiModel, check isSuccess, and bind its data to one model or a
 * list of models. The card, seasonal, banner and news methods first look up a cached response
 * keyed by the request URL and deliver it at once, then refresh that cache from the network. Card
 * and yiji requests read the logged-in user from the auth manager, and the two health requests
 * build their query from UserBaseInfoManager's current record.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.IHomeManager;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.EvaHealthInfoModel;
import com.teltalia.caipu.model.response.HealthInfoModel;
import com.teltalia.caipu.model.response.HomeHeaderInfoModel;
import com.teltalia.caipu.model.response.HomeNewsModel;
import com.teltalia.caipu.model.response.JiJieYangShengModel;
import com.teltalia.caipu.model.response.PostModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.SliderModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.teltalia.caipu.model.response.UserModel;
import com.teltalia.caipu.model.response.YijiModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

/**
 * Each request goes through the MQManager $ held by BaseManager, which supplies HTTP, string
 * formatting, JSON and URL helpers. No fields of its own are kept, so calls share nothing except
 * the response cache reached through ResponseApiModel.
 */
public class HomeManager extends BaseManager implements IHomeManager {

    public HomeManager(MQManager $) {
        super($);
    }

    @Override
    public void homeInfo(final AsyncManagerListener listener) {
        // No cache is used here. A server-reported failure passes its message on, while a
        // transport failure uses the message-less error callback.
        String url = APIConfig.API_GET_HOMEINFO;
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    HomeHeaderInfoModel homeHeaderInfoModel = response_api_model.getData(HomeHeaderInfoModel.class);
                    callBackSuccessResult(listener, homeHeaderInfoModel);
                } else {
                    callBackError(listener, response_api_model.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getCards(final int page_index, String d,final AsyncManagerListener listener) {
        // The profile is read once, at call time, so later changes to the user do not affect a
        // request already built.
        UserModel userInfo = ManagerFactory.instance($).createUserAuthManager().getUserInfo();
        String tizhi="", zhuangtai="", kouwei="", manxingbing="";
        // All four profile values stay empty strings unless the user, their tizhi and their health
        // info are all present. If any one is missing, all four are sent empty, not just the
        // missing one.
        if(userInfo!=null && userInfo.getTizhi()!=null && userInfo.getUserHealthInfo()!=null){
            // Prefixing the empty string turns the numeric id into text for the URL template.
            tizhi = "" + userInfo.getTizhi().getId();
            zhuangtai = userInfo.getUserHealthInfo().getZhuangtai();
            kouwei = userInfo.getUserHealthInfo().getKouwei();
            manxingbing = userInfo.getUserHealthInfo().getManxingbing();
        }
        // format fills the template's placeholders in argument order, from page_index through d.
        // The resulting URL doubles as the cache key, so calls with the same page, profile values
        // and d share one cached entry.
        final String url = $.util().str().format(APIConfig.API_GET_HOEMCARD,page_index, tizhi, zhuangtai, kouwei, manxingbing, d);
        // createForCache yields null when nothing is stored under this key, and that null check
        // drives every later branch in the callbacks.
        final ResponseApiModel cache = ResponseApiModel.createForCache(this.$, url);
        // Cached data is delivered synchronously before the request is issued, so the listener can
        // fire before getCards returns.
        if(cache!=null){
            callBackSuccessResult(listener, cache.getDataList(CookBookModel.class));
        }
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    // A successful reply always overwrites the cache, even when it is not
                    // delivered, so the next call with the same URL gets the fresher list.
                    response_api_model.setCache(url);
                    // When a cached list was already delivered, the fresh list is only stored. On
                    // that path the listener receives exactly one success from this method.
                    if(cache==null) {
                        List<CookBookModel> cookList = response_api_model.getDataList(CookBookModel.class);
                        callBackSuccessResult(listener, cookList);
                    }
                } else {
                    // Server-reported errors are not reported when cached data was already shown.
                    if(cache==null) {
                        callBackError(listener, response_api_model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // A transport failure reports an error whether or not cached data was delivered
                // earlier.
                callBackError(listener);
            }
        });
    }

    @Override
    public void jijieyangsheng(final int page, String sort, final AsyncManagerListener listener) {
        // Uses the same cache-first flow as getCards, keyed by the URL built from page and sort.
        // Here the payload is a single JiJieYangShengModel rather than a list.
        final String jiyan = $.util().str().format(APIConfig.API_GET_JIJIEYANGSHENG, page, sort);
        final ResponseApiModel cache = ResponseApiModel.createForCache(this.$, jiyan);
        if(cache!=null){
            callBackSuccessResult(listener, cache.getData(JiJieYangShengModel.class));
        }
        $.get(jiyan, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    response_api_model.setCache(jiyan);
                    if(cache==null) {
                        JiJieYangShengModel res = response_api_model.getData(JiJieYangShengModel.class);
                        callBackSuccessResult(listener, res);
                    }
                } else {
                    if(cache==null) {
                        callBackError(listener, response_api_model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getYiji(final AsyncManagerListener listener){
        // t never changes. gender keeps 1 unless the user and their health info both exist, in
        // which case the stored value replaces it.
        String t = "N";
        int gender = 1;
        UserModel user = ManagerFactory.instance($).createUserAuthManager().getUserInfo();
        if(user!=null){
            UserHealthInfoModel userHealthInfoModel = user.getUserHealthInfo();
            if(userHealthInfoModel!=null){
                gender = userHealthInfoModel.getGender();
            }
        }
        String url = APIConfig.host("https://api.huofar.com/v61/7.0/day/yiji?gender={0}&tizhi={1}");
        // Placeholders {0} and {1} receive the user's gender (1 when unknown) and t.
        url = $.util().str().format(url, gender, t);
        // This reply is not wrapped in ResponseApiModel, so there is no server success flag to
        // check.
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
              try{
                  // The "data" object is pulled out and serialized back to a string so it can be
                  // bound to YijiModel. A missing "data" key or an unparsable body ends in the
                  // catch and becomes a plain error callback.
                  String res = $.util().json().parse(result.getResult()).getJSONObject("data").toString();
                  YijiModel model = $.util().json().parse(YijiModel.class, res);
                  // The model is given the same MQManager so its own helpers can use it.
                  model.set$($);
                  callBackSuccessResult(listener, model);
              }catch (Exception ex){
                  ex.printStackTrace();
                  callBackError(listener);
              }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getBanner(final AsyncManagerListener listener) {
        // Uses the same cache-first pattern, with the fixed banner URL as the only cache key.
        final String url = APIConfig.API_GET_HOMEBANNER;
        final ResponseApiModel cache = ResponseApiModel.createForCache(this.$, url);
        if(cache!=null){
            callBackSuccessResult(listener, cache.getDataList(SliderModel.class));
        }
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    response_api_model.setCache(url);
                    if(cache==null) {
                        List<SliderModel> sliderModels = response_api_model.getDataList(SliderModel.class);
                        callBackSuccessResult(listener, sliderModels);
                    }
                } else {
                    // Unlike the other cached methods, a server-reported failure here reaches the
                    // listener even when cached slides were already delivered.
                    callBackError(listener, response_api_model.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getNews(final AsyncManagerListener listener) {
        // With a fixed URL, this news feed has a single cache entry that every call shares.
        final String url = APIConfig.API_GET_NEWS_V2;
        final ResponseApiModel cache = ResponseApiModel.createForCache(this.$, url);
        if(cache!=null){
            callBackSuccessResult(listener, cache.getDataList(HomeNewsModel.class));
        }
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    response_api_model.setCache(url);
                    if(cache==null) {
                        List<HomeNewsModel> newsModels = response_api_model.getDataList(HomeNewsModel.class);
                        callBackSuccessResult(listener, newsModels);
                    }
                } else {
                    if(cache==null) {
                        callBackError(listener, response_api_model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getNews(final int page, final int pagesize, final AsyncManagerListener listener) {
        // Each page and pagesize pair forms its own URL, so each is cached separately. For
        // example, page 2 with size 10 never reuses the entry for page 1. Items are bound as
        // PostModel.
        final String url = $.util().str().format(APIConfig.API_GET_NEWS, page, pagesize);
        final ResponseApiModel cache = ResponseApiModel.createForCache(this.$, url);
        if(cache!=null){
            callBackSuccessResult(listener, cache.getDataList(PostModel.class));
        }
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    response_api_model.setCache(url);
                    if(cache==null) {
                        List<PostModel> postModels = response_api_model.getDataList(PostModel.class);
                        callBackSuccessResult(listener, postModels);
                    }
                } else {
                    if(cache==null) {
                        callBackError(listener, response_api_model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getNew(final int id, final AsyncManagerListener listener){
        // A single post is fetched by id with no cache, so every call waits for the network.
        final String url = $.util().str().format(APIConfig.API_GET_NEW, id);
        $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    PostModel newInfo = response_api_model.getData(PostModel.class);
                    callBackSuccessResult(listener, newInfo);
                } else {
                    callBackError(listener, response_api_model.getMessage());
                }
            }
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void userHealthyInfo(final AsyncManagerListener listener) {
        final String url = APIConfig.API_GET_USER_HEALTHY_INFO;
        // The current user's health body is turned into a query string and appended after "?", so
        // the request reflects whatever UserBaseInfoManager holds at call time.
        String t = $.util().url().toParams(UserBaseInfoManager.instance($).getCurrent().toHealthInfoBody());
        $.get(url + "?" + t, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    EvaHealthInfoModel evaHealthInfoModel = response_api_model.getData(EvaHealthInfoModel.class);
                    callBackSuccessResult(listener, evaHealthInfoModel);
                } else {
                    // On a server-reported failure the raw response body, not a parsed message, is
                    // passed as the error text.
                    callBackError(listener, result.getResult());
                }
            }
            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void userFoodJilu(AsyncManagerListener listener){
        // authGet from BaseManager performs the request and returns a ResponseApiModel. Failure is
        // checked at two levels: the outer result for request or auth problems, then the API's own
        // flag.
        authGet(APIConfig.API_GET_JILU, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if(result.isSuccess()){
                    ResponseApiModel result1 = result.getResult(ResponseApiModel.class);
                    if(result1.isSuccess()){
                        // The data is handed on unbound, with no model class applied, so the
                        // listener receives whatever getData returns.
                        callBackSuccessResult(listener, result1.getData());
                    }else{
                        callBackError(listener, result1.getMessage());
                    }
                }else{
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }
    @Override
    public void healthInfo(final AsyncManagerListener listener) {
        final String url = APIConfig.API_GET_HEALTH_INFO;
        // Builds the same query as userHealthyInfo but sends it to a different endpoint and binds
        // the reply to HealthInfoModel.
        String t = $.util().url().toParams(UserBaseInfoManager.instance($).getCurrent().toHealthInfoBody());
        $.get(url + "?" + t, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response_api_model = ResponseApiModel.create($, result.getResult());
                if (response_api_model.isSuccess()) {
                    HealthInfoModel healthInfoModel = response_api_model.getData(HealthInfoModel.class);
                    callBackSuccessResult(listener, healthInfoModel);
                } else {
                    callBackError(listener, result.getResult());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }
}
