/*
 * Fetches user-related data from the community API and hands it to callers through
 * AsyncManagerListener callbacks. Requests go either through the plain $.get client, whose raw
 * result string is parsed with ResponseApiModel.create, or through authGet, whose result is read
 * as a ResponseApiModel. On each path, a reply the API marks successful is unpacked into a model
 * or list and passed to callBackSuccessResult (follow uses callBackSuccess), and every failure
 * goes to callBackError. User levels live in a static list shared by all instances: initUserLevels
 * fills it from the server, and getUserLevels installs a built-in list if it is still null.
 */
package com.teltalia.community.manager.impl;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.community.core.config.APIConfig;
import com.teltalia.community.manager.interfaces.IUserManager;
import com.teltalia.community.model.UserCenterModel;
import com.teltalia.community.model.UserDataModel;
import com.teltalia.community.model.UserFollowModel;
import com.teltalia.community.model.UserLevelModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

public class UserManager extends BaseManager implements IUserManager {
    public UserManager(MQManager mq) {
        super(mq);
    }

    @Override
    public void initUserLevels(final AsyncManagerListener listener) {
        // Uses the plain client with no token, so the raw result must be wrapped by
        // ResponseApiModel.create before its success flag can be read.
        $.get(APIConfig.API_GET_USERLEVEL, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                if (model.isSuccess()) {
                    // The shared static cache is overwritten only on an API success; on an error
                    // reply or a transport failure, whatever list was cached before stays in
                    // effect.
                    currLevels = model.getDataList(UserLevelModel.class);
                    callBackSuccessResult(listener, currLevels);
                } else {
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
    public List<UserLevelModel> getUserLevels() {
        // If initUserLevels has not yet succeeded, a fixed JSON list of eight levels is parsed and
        // cached, with consecutive score ranges (0–500, 501–1000, 1001–2000, and so on; the last
        // starts at 8001 with max_score -1). A later successful initUserLevels replaces it.
        if (currLevels == null) {
            String def = "[{\"id\":1,\"level\":1,\"name\":\"童生\",\"description\":\"忙趁东风放纸鸢\",\"min_score\":0,\"max_score\":500},{\"id\":2,\"level\":2,\"name\":\"秀才\",\"description\":\"熟读深思子自知\",\"min_score\":501,\"max_score\":1000},{\"id\":3,\"level\":3,\"name\":\"举人\",\"description\":\"大鹏一日同风起\",\"min_score\":1001,\"max_score\":2000},{\"id\":4,\"level\":4,\"name\":\"贡士\",\"description\":\"池恩塔下提名出\",\"min_score\":2001,\"max_score\":3000},{\"id\":5,\"level\":5,\"name\":\"进士\",\"description\":\"天下谁人不识君\",\"min_score\":3001,\"max_score\":4500},{\"id\":6,\"level\":6,\"name\":\"探花\",\"description\":\"检点芳丛饮数杯\",\"min_score\":4501,\"max_score\":6000},{\"id\":7,\"level\":7,\"name\":\"榜眼\",\"description\":\"一片丹心报天子\",\"min_score\":6001,\"max_score\":8000},{\"id\":8,\"level\":8,\"name\":\"状元\",\"description\":\"春风得意马蹄疾\",\"min_score\":8001,\"max_score\":-1}]";
            currLevels = $.util().json().parseList(UserLevelModel.class, def);
        }
        // Returns the cached list object itself, the same one every UserManager instance sees.
        return currLevels;
    }

    @Override
    public void datas(final AsyncManagerListener listener) {
        authGet(APIConfig.API_GET_USERDATA, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                // There are two checks in turn: transport success, whose error text comes from the
                // AsyncManagerResult, then API success, whose error text comes from the
                // ResponseApiModel.
                if (result.isSuccess()) {
                    ResponseApiModel model = result.getResult(ResponseApiModel.class);
                    if (model.isSuccess()) {
                        UserDataModel data = model.getData(UserDataModel.class);
                        callBackSuccessResult(listener, data);
                    } else {
                        callBackError(listener, model.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void follow(int user_id, final AsyncManagerListener listener) {
        boolean canGo = true;
        // The logged-in id is compared with the target only when a user is logged in. For example,
        // logged-in id 42 and user_id 42 ends in an error callback with no request sent. With
        // nobody logged in, the check is skipped and the request still goes out.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            int self_user_id = ManagerFactory.instance($).createUserAuthManager().getUserInfo().getId();
            if (user_id == self_user_id) {
                canGo = false;
            }
        }
        if (canGo == false) {
            callBackError(listener, "不能关注自己");
            return;
        }
        // The follow endpoint is a format template filled with user_id. Its success carries no
        // payload, so only callBackSuccess is called.
        authGet($.util().str().format(APIConfig.API_GET_USER_FOLLOW, user_id), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel model = result.getResult(ResponseApiModel.class);
                    if (model.isSuccess()) {
                        callBackSuccess(listener);
                    } else {
                        callBackError(listener, model.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void isFollow(int user_id, final AsyncManagerListener listener) {
        authGet($.util().str().format(APIConfig.API_GET_USER_ISFOLLOW, user_id), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel model = result.getResult(ResponseApiModel.class);
                    if (model.isSuccess()) {
                        // The follow state arrives as a UserFollowModel, not a bare boolean, so
                        // callers read it through isFollow() on the result.
                        UserFollowModel followModel = model.getData(UserFollowModel.class);
                        callBackSuccessResult(listener, followModel);
                    } else {
                        callBackError(listener, model.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void follows(int user_id, int page, int per_page, AsyncManagerListener listener) {
        // The template is filled with user_id, page and per_page in that order; fans differs only
        // in the template it formats.
        String url = $.util().str().format(APIConfig.API_GET_USER_FOLLOWS, user_id, page, per_page);
        userlist(url, listener);
    }

    @Override
    public void fans(int user_id, int page, int per_page, AsyncManagerListener listener) {
        String url = $.util().str().format(APIConfig.API_GET_USER_FANS, user_id, page, per_page);
        userlist(url, listener);
    }

    private void userlist(String url, final AsyncManagerListener listener) {
        // The request style follows the login state: logged-in callers go through authGet with a
        // {TOKEN} placeholder parameter appended after "&", and guests use the plain client on the
        // bare URL. Both paths deliver a List of UserCenterModel on success.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {
            authGet(url + "&token={TOKEN}", new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    if (result.isSuccess()) {
                        ResponseApiModel model = result.getResult(ResponseApiModel.class);
                        if (model.isSuccess()) {
                            List<UserCenterModel> datas = model.getDataList(UserCenterModel.class);
                            callBackSuccessResult(listener, datas);
                        } else {
                            callBackError(listener, model.getMessage());
                        }
                    } else {
                        callBackError(listener, result.getMessage());
                    }
                }
            });
        } else {
            $.get(url, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel model = ResponseApiModel.create($, result.getResult());
                    if (model.isSuccess()) {
                        List<UserCenterModel> datas = model.getDataList(UserCenterModel.class);
                        callBackSuccessResult(listener, datas);
                    } else {
                        callBackError(listener, model.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    // A transport failure on the guest path reports an error with no message,
                    // unlike the authGet path, which forwards result.getMessage().
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * Static, so it is shared across instances. It is null until initUserLevels succeeds or
     * getUserLevels installs the built-in list.
     */
    static List<UserLevelModel> currLevels;
}
