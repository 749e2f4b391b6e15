/*
 * Manages the signed-in user's session and profile: password and third-party login, token checks
 * and refresh, registration, and authenticated calls for constitution, health, taste, meal-plan,
 * check-in and diet records. Every operation is asynchronous and reports exactly one outcome to an
 * AsyncManagerListener as success, warning or error, usually after unwrapping a ResponseApiModel.
 * All session state lives in the AuthResultModel held by the app property manager; reads go
 * through getCurrentAuthResult and writes go through setCurrentAuthResult or
 * removeCurrentAuthResult. After a login succeeds, onAuthSuccess stores that model and then
 * uploads any constitution, health, base-info or taste data collected locally before login.
 */
package com.teltalia.caipu.manager.main.impls;

import android.net.Uri;

import com.teltalia.caipu.core.common.MatcheHelper;
import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.common.UserBaseInfoManager;
import com.teltalia.caipu.manager.main.interfaces.IUserAuthManager;
import com.teltalia.caipu.model.common.TizhiModel;
import com.teltalia.caipu.model.request.ClockModel;
import com.teltalia.caipu.model.request.CreateYinshiModel;
import com.teltalia.caipu.model.request.ThirdAuthModel;
import com.teltalia.caipu.model.request.UserResgisterModel;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.ClockResultModel;
import com.teltalia.caipu.model.response.MealPlanModel;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.caipu.model.response.UserAuthModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.teltalia.caipu.model.response.UserModel;
import com.teltalia.caipu.model.response.YinshiPlanModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;

import org.json.JSONObject;

/**
 * Every method fetches the property manager from ManagerFactory on each use rather than caching
 * it, so each read sees whatever auth result is stored at that moment.
 */
public class UserAuthManager extends BaseManager implements IUserAuthManager {

    public UserAuthManager(MQManager mq) {
        super(mq);
    }

    @Override
    public void auth(String account, String password, AsyncManagerListener listener) {
        // Each check stops the method with an error callback, so no request is sent for a
        // malformed account or password.
        if (!MatcheHelper.validateAccount(account)) {
            this.callBackError(listener, "手机号或邮箱格式不正确");
            return;
        }
        if (!MatcheHelper.validatePassword(password)) {
            this.callBackError(listener, "密码格式不正确");
            return;
        }
        String api = APIConfig.API_AUTH;
        // Account and password are URL-encoded because they go into the GET query string, so
        // characters such as '@' or '&' in an email or password cannot break the URL; the app
        // channel is added as the third argument.
        api = $.util().str().format(api, Uri.encode(account), Uri.encode(password), ManagerFactory.instance($).createAppManager().channel());
        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                // A successful HTTP call can still carry a business failure; in that case the
                // server's message goes to the listener and nothing is stored.
                if (response.isSuccess()) {
                    AuthResultModel model = response.getData(AuthResultModel.class);
                    // The session is saved and the follow-up uploads start before the listener
                    // hears of success, so the caller can read getAuthResult at once.
                    onAuthSuccess(model);
                    callBackSuccessResult(listener, model);
                } else {
                    callBackError(listener, response.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                // A transport failure reports an error with no message, unlike a business failure,
                // which passes on the server's text.
                callBackError(listener);
            }
        });
    }

    @Override
    public void authThird(String from, String openid, String nickname, String avatar, AsyncManagerListener listener) {
        // The third-party openid is sent in the unionid field, and the user's sex is fixed to 0
        // whatever the provider returned.
        ThirdAuthModel model = new ThirdAuthModel($);
        model.setUnionid(openid);
        model.setNickname(nickname);
        model.setAvatar(avatar);
        model.setChannel(ManagerFactory.instance($).createAppManager().channel());
        //设置默认的用户性别
        model.setSex(0);
        model.setThird_party(from);
        $.post(APIConfig.API_POST_THIRDAUTH, model.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    AuthResultModel model = response.getData(AuthResultModel.class);
                    // Unlike auth, this path guards against a success response without data,
                    // because onAuthSuccess dereferences the model.
                    if (model == null) {
                        callBackError(listener, "error");
                        return;
                    }
                    // A user the server has just created has no base info yet, so the flag makes
                    // onAuthSuccess push the locally cached base info during this same login.
                    if (model.getUser().isNewUser()) {
                        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
                        appPropManager.setNeedAsyncBaseInfo(true);
                    }
                    onAuthSuccess(model);
                    callBackSuccessResult(listener, model);
                } else {
                    callBackError(listener, response.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void getUserAuth(final AsyncManagerListener listener) {
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        final AuthResultModel authResultModel = appPropManager.getCurrentAuthResult();
        if (authResultModel == null) {
            // This is a warning and not an error, so callers can tell "not logged in" apart from a
            // failed request.
            this.callBackWarning(listener, "您还没有登录");
        } else {
            if (authResultModel.isAuthDue()) {
                onRefreshToken(authResultModel.getUserAuth(), listener);
            } else {
                //校验token，失败时刷新token
                final UserAuthModel authModel = authResultModel.getUserAuth();
                validToken(authModel.getToken(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // The result is read from the captured model again, which is the same
                            // object whose token was just validated.
                            callBackSuccessResult(listener, authResultModel.getUserAuth());
                        } else {
                            onRefreshToken(authResultModel.getUserAuth(), listener);
                        }
                    }
                });


            }
        }
    }

    /**
     * Maps the three outcomes of refreshToken onto the caller's listener. Success returns the
     * stored auth, which refreshToken has already replaced. A warning means the server refused the
     * refresh, so the session is dropped. Any other failure is treated as a network problem and
     * the session is kept, so a later call can retry.
     */
    void onRefreshToken(UserAuthModel model, final AsyncManagerListener listener) {
        //刷新token
        refreshToken(model.getToken(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    // This works only because refreshToken runs onRefreshTokenSuccess before
                    // signalling success; reading the stored model gives the new token, not the
                    // expired one passed in.
                    AuthResultModel authResultModel = getAuthResult();
                    UserAuthModel model = authResultModel.getUserAuth();
                    callBackSuccessResult(listener, model);
                } else if (result.isWarning()) {
                    // Removing the auth also removes the push alias, so a user whose refresh was
                    // refused stops receiving pushes tied to that account.
                    onRemoveAuth();
                    callBackError(listener, "账号已经过期，请重新登录！");
                } else {
                    callBackError(listener, "网络错误，请重试");
                }
            }
        });
    }

    @Override
    public UserModel getUserInfo() {
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        AuthResultModel authResultModel = appPropManager.getCurrentAuthResult();
        if (authResultModel != null) {
            return authResultModel.getUser();
        } else {
            return null;
        }
    }

    @Override
    public AuthResultModel getAuthResult() {
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        AuthResultModel authResultModel = appPropManager.getCurrentAuthResult();
        return authResultModel;
    }

    @Override
    public void updateUserInfo(AsyncManagerListener listener) {
        this.updateUserInfo(false, listener);
    }

    /**
     * Gets a valid token first (refreshing it when needed), then fetches the user from the server
     * with that token and the stored third-party type. The fetched user replaces the cached one.
     * When setPush is true the push alias is registered again under the user id.
     */
    @Override
    public void updateUserInfo(final boolean setPush, final AsyncManagerListener listener) {
        this.getUserAuth(new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    UserAuthModel authModel = result.getResult(UserAuthModel.class);
                    String token = authModel.getToken();
                    // getAuthResult is not null-checked here; it is reached only after getUserAuth
                    // succeeded, and that requires a stored auth result.
                    String thirdType = getAuthResult().getThirdType();
                    String api = $.util().str().format(APIConfig.API_UPDATE_USERINFO, token, thirdType);
                    $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
                        @Override
                        public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                            ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                            if (response.isSuccess()) {
                                UserModel model = response.getData(UserModel.class);
                                if (setPush) {
                                    //设置推送别名
                                    JMXGPushManager.instance($).alias(model.getId() + "", new JMXGPushManager.OnAliasListener() {
                                        @Override
                                        public void onSuccess(Set<String> aliases) {
                                        }

                                        @Override
                                        public void onFail(Set<String> aliases) {
                                        }
                                    });
                                }
                                onUpdateUserInfo(model);
                                callBackSuccessResult(listener, model);
                            } else {
                                callBackError(listener, response.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                            callBackError(listener);
                        }
                    });
                } else {
                    // Failures from getUserAuth, including the "not logged in" warning, arrive
                    // here as plain errors with the same message.
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public boolean isAuth() {
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        AuthResultModel authResultModel = appPropManager.getCurrentAuthResult();
        return authResultModel != null;
    }

    @Override
    public boolean checkAuth() {
        return this.checkAuth("本功能需要登录才能使用哦~");
    }

    @Override
    public boolean checkAuth(String message) {
        boolean isAuth = this.isAuth();
        if (isAuth) {
            return true;
        } else {
            LoginActivity.open($);
            $.toast(message);
            return false;
        }
    }

    @Override
    public void removeAuth() {
        this.onRemoveAuth();
    }

    @Override
    public void validToken(String token, final AsyncManagerListener listener) {
        String api = APIConfig.API_CHECK_TOKEN;
        api = $.util().str().format(api, token);
        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    callBackSuccess(listener);
                } else {
                    callBackError(listener, response.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void updateToken(final AsyncManagerListener listener) {
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        final AuthResultModel authResultModel = appPropManager.getCurrentAuthResult();
        if (authResultModel == null) {
            this.callBackWarning(listener, "您还没有登录");
        } else {
            if (authResultModel.isAuthDue()) {
                onRefreshToken(authResultModel.getUserAuth(), listener);
            } else {
                //校验token，失败时刷新token
                final UserAuthModel authModel = authResultModel.getUserAuth();
                validToken(authModel.getToken(), new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            callBackSuccessResult(listener, authResultModel.getUserAuth());
                        } else {
                            onRefreshToken(authResultModel.getUserAuth(), listener);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void userExist(String username, final AsyncManagerListener listener) {
        if (!MatcheHelper.validateAccount(username)) {
            this.callBackError(listener, "请输入正确的手机号码或邮箱");
        } else {
            String api = APIConfig.API_GET_USER_EXIST;
            api = $.util().str().format(api, Uri.encode(username));
            $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                    if (response.isSuccess()) {
                        JSONObject json = $.util().json().parse(response.getData());
                        try {
                            // Only exist == 1 gives true, so 0 or any other number gives false; a
                            // missing or non-integer "exist" field throws and is reported as an
                            // error with the response message.
                            callBackSuccessResult(listener, json.getInt("exist") == 1);
                        } catch (Exception e) {
                            callBackError(listener, response.getMessage());
                        }
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }
    }

    @Override
    public void regist(String username, String password, String comfirPassword, String nickname, final AsyncManagerListener listener) {
        String api = APIConfig.API_POST_USER_REGISTER;
        UserResgisterModel postModel = new UserResgisterModel($);
        postModel.setNickname(nickname);
        postModel.setUsername(username);
        postModel.setPassword(password);
        if (!MatcheHelper.validateAccount(postModel.getUsername())) {
            this.callBackError(listener, "请输入正确的手机号码或者邮箱");
        } else if ($.util().str().isBlank(postModel.getNickname())) {
            this.callBackError(listener, "请设置昵称");
        } else if (!MatcheHelper.validatePassword(password)) {
            this.callBackError(listener, "密码长度必须大于6位");
        } else if (!password.equals(comfirPassword)) {
            this.callBackError(listener, "两次输入的密码不一致");
        } else {
            $.post(api, postModel.toBody(), new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                    ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                    if (response.isSuccess()) {
                        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
                        // A registration does not log the user in, but the flag makes the next
                        // successful login upload the locally kept base info.
                        appPropManager.setNeedAsyncBaseInfo(true);
                        callBackSuccess(listener,response.getMessage());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                    callBackError(listener);
                }
            });
        }
    }

    @Override
    public void changetizhi(final TizhiModel tizhi, final AsyncManagerListener listener) {
        String api = APIConfig.API_POST_CHANGETIZHI;

        Map<String, String> post = new HashMap<>();
        post.put("tizhi_id", tizhi.getId() + "");
        this.authPost(api, post, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        //更新用户的体质信息
                        UserModel userModel = getUserInfo();
                        userModel.setTizhi(tizhi);
                        onUpdateUserInfo(userModel);
                        callBackSuccess(listener, response.getData());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });


    }

    @Override
    public void getmytizhi(final AsyncManagerListener listener) {
        String api = APIConfig.API_GET_TIZHI;
        this.authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getData(TizhiModel.class));
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void changePersonal(final UserHealthInfoModel model, final AsyncManagerListener listener) {
        String api = APIConfig.API_POST_CHANGEHEALTH;
        this.authPost(api, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        UserModel user = getUserInfo();
                        user.setUserHealthInfo(model);
                        onUpdateUserInfo(user);
                        callBackSuccess(listener, response.getData());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void mealPlan(final String currentDate, final AsyncManagerListener listener) {
        String api = $.util().str().format(APIConfig.API_GET_MEAL_PLAN, currentDate);
        this.authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getData(MealPlanModel.class));
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void checkYinshui(int value, int target, String day, AsyncManagerListener listener) {
        ClockModel model = new ClockModel($);
        model.setName("饮水打卡");
        model.setValue(value);
        model.setNumber(target);
        model.setType(1);
        model.setDay(day);
        this.check(model, listener);
    }

    @Override
    public void checkYundong(int value, String day, AsyncManagerListener listener) {
        ClockModel model = new ClockModel($);
        model.setName("运动打卡");
        model.setNumber(value);
        model.setValue(value);
        model.setType(2);
        model.setDay(day);
        this.check(model, listener);
    }

    /**
     * Shared poster for check-ins. A failed request, a missing response and a server rejection all
     * become one generic error with no message, and success carries no payload.
     */
    private void check(ClockModel model, final AsyncManagerListener listener) {
        String api = APIConfig.API_POST_USER_CLOCK;
        this.authPost(api, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                ResponseApiModel response = result.isSuccess() ? result.getResult(ResponseApiModel.class) : null;
                if (response == null || !response.isSuccess()) {
                    callBackError(listener);
                } else {
                    callBackSuccess(listener);
                }
            }
        });
    }

    /**
     * A refused refresh is reported as a warning rather than an error. onRefreshToken relies on
     * that to tell an expired session apart from a network failure.
     */
    private void refreshToken(String token, final AsyncManagerListener listener) {
        String api = APIConfig.API_REFRESH_TOKEN;
        api = $.util().str().format(api, token);
        $.get(api, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult result) {
                ResponseApiModel response = ResponseApiModel.create($, result.getResult());
                if (response.isSuccess()) {
                    UserAuthModel model = response.getData(UserAuthModel.class);
                    // The new token is stored before the listener is told, so anything run from
                    // the success callback already reads the refreshed auth.
                    onRefreshTokenSuccess(model);
                    callBackSuccess(listener);
                } else {
                    callBackWarning(listener, response.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Runs after every successful login, in a set order. It registers the push alias, stores the
     * auth result, resets the health progress to 0, caches complete base info, and then uploads
     * local constitution, health, base info and taste when the server copy is missing. Each upload
     * runs on its own and does not hold up the caller's success callback.
     */
    private void onAuthSuccess(AuthResultModel model) {
        if (model.getUser() != null) {
            //设置推送别名
            JMXGPushManager.instance($).alias(model.getUser().getId() + "", new JMXGPushManager.OnAliasListener() {
                @Override
                public void onSuccess(Set<String> aliases) {
                }

                @Override
                public void onFail(Set<String> aliases) {
                }
            });
        }
        //登录成功，提交保存的体质数据，并设置用户的体质信息
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        // The result must be stored before the uploads below, because their callbacks read the
        // stored user through getUserInfo.
        appPropManager.setCurrentAuthResult(model);
        appPropManager.setCurrentHealthProgress(0);
        // getUser is used here without the null check above, so a login response must include a
        // user object.
        UserModel userModel = model.getUser();
        //看下基础信息是否OK
        if (model.getUser().getInfo() != null && model.getUser().getInfo().getBirthday() != null && model.getUser().getInfo().getJikou() != null) {
            //更新基础数据到本地
            UserBaseInfoManager.instance($).save(model.getUser().getInfo());
        }
        //如果存在用户选择的体质就更新用户的体质
        if (userModel.getTizhi() == null || userModel.getTizhi().getId() == 0) {
            TizhiModel current = ManagerFactory.instance($).createAppPropManager().getCurrentTizhi();
            if (current != null) {
                //更新到服务器
                changetizhi(current, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // The locally chosen constitution is cleared only after the server
                            // accepts it, so a failed upload keeps it for the next login; the
                            // event is fired in either case.
                            ManagerFactory.instance($).createAppPropManager().setCurrentTizhi(null);
                        }
                        $.fireEvent("update_user_tizhi");
                    }
                });
            }
        }
        if (userModel.getUserHealthInfo() == null) {
            UserHealthInfoModel healthInfo = ManagerFactory.instance($).createAppPropManager().getCurrentHealth();
            if (healthInfo != null) {
                changePersonal(healthInfo, new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {
                        if (result.isSuccess()) {
                            // The local health data is kept unless the upload succeeds, so it can
                            // be sent again on a later login.
                            ManagerFactory.instance($).createAppPropManager().setCurrentHealth(null);
                        }
                        $.fireEvent("update_user_health");
                    }
                });
            }
        }
        //提交基础信息
        final IAppPropManager baseInfoPropManager = ManagerFactory.instance($).createAppPropManager();
        // The upload is forced when the new-user or registration flag is set, or when the server
        // copy lacks info, birthday or jikou. The local copy then replaces the cached user's info
        // before it is sent.
        if (baseInfoPropManager.isNeedAsyncBaseInfo() || userModel.getInfo() == null || userModel.getInfo().getBirthday() == null || userModel.getInfo().getJikou() == null) {
            UserBaseInfoModel baseInfo = UserBaseInfoManager.instance($).getCurrent();
            userModel.setInfo(baseInfo);
            changeBaseInfo(new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult result) {
                    // The flag is cleared whatever the result, so a failed upload is not retried
                    // automatically on the next login.
                    baseInfoPropManager.setNeedAsyncBaseInfo(false);
                }
            });
        }
        //如果PiankouJikou为空
        if (userModel.getInfo() == null || $.util().str().isBlank(userModel.getInfo().getPiankou()) || $.util().str().isBlank(userModel.getInfo().getJikou())) {
            //从本地缓存拿取到数据
            UserBaseInfoModel cachedInfo = UserBaseInfoManager.instance($).getCurrent();
            // Taste data is uploaded only when the local copy has both fields filled; the result
            // is ignored.
            if (cachedInfo != null && $.util().str().isNotBlank(cachedInfo.getJikou()) && $.util().str().isNotBlank(cachedInfo.getPiankou())) {
                //更新到服务器
                changeKouwei(new AsyncManagerListener() {
                    @Override
                    public void onResult(AsyncManagerResult result) {

                    }
                });
            }
        }
        // These events are fired as soon as the local state is set up, before the uploads finish;
        // the upload callbacks fire them again once the server has answered.
        $.fireEvent("update_user_tizhi");
        $.fireEvent("update_user_health");
    }

    /**
     * The alias is removed before the stored result is cleared, because getUserInfo reads that
     * result; in the other order the id would be gone and the alias would stay.
     */
    private void onRemoveAuth() {
        if (getUserInfo() != null) {
            JMXGPushManager.instance($).removeAlias(getUserInfo().getId() + "", new JMXGPushManager.OnAliasListener() {
                @Override
                public void onSuccess(Set<String> aliases) {
                }

                @Override
                public void onFail(Set<String> aliases) {
                }
            });
        }
        IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
        appPropManager.removeCurrentAuthResult();
    }

    /**
     * Replaces only the token part of the stored auth result and keeps the cached user. A null
     * model leaves storage unchanged. The stored result is written back so the change is saved.
     */
    private void onRefreshTokenSuccess(UserAuthModel model) {
        if (model != null) {
            IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
            AuthResultModel authResult = appPropManager.getCurrentAuthResult();
            authResult.setUserAuth(model);
            appPropManager = ManagerFactory.instance($).createAppPropManager();
            appPropManager.setCurrentAuthResult(authResult);
        }
    }

    /**
     * Swaps in a new user on the stored auth result and saves it again, keeping the token. It is
     * skipped for a null model, and it expects someone to be logged in.
     */
    private void onUpdateUserInfo(UserModel model) {
        if (model != null) {
            IAppPropManager appPropManager = ManagerFactory.instance($).createAppPropManager();
            AuthResultModel authResult = appPropManager.getCurrentAuthResult();
            authResult.setUser(model);
            appPropManager = ManagerFactory.instance($).createAppPropManager();
            appPropManager.setCurrentAuthResult(authResult);
        }
    }

    @Override
    public void changeBaseInfo(final AsyncManagerListener listener) {
        UserBaseInfoModel model = UserBaseInfoManager.instance($).getCurrent();
        if (model == null) {
            callBackError(listener);
            return;
        }
        String api = APIConfig.API_POST_CHANGEHEALTH;
        this.authPost(api, model.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(listener, response.getData());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void changeKouwei(final AsyncManagerListener listener) {
        UserBaseInfoModel model = UserBaseInfoManager.instance($).getCurrent();
        if (model == null) {
            callBackError(listener);
            return;
        }
        String api = APIConfig.API_POST_CHANGEKOUWEI;
        this.authPost(api, model.toKouweiBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(listener, response.getData());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void getCheckYinshui(String date, final AsyncManagerListener listener) {
        String api = APIConfig.API_GET_CLOCK;
        // The fixed 1 chooses the water check-in type, the same code checkYinshui posts. The
        // response data is parsed as a list of ClockResultModel.
        api = $.util().str().format(api, 1, date);
        this.authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getDataList(ClockResultModel.class));
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    // Unlike the other authenticated calls, a failed request here is reported
                    // without passing on its message.
                    callBackError(listener);
                }
            }
        });
    }

    @Override
    public void createYinshi(int dabbleId, int cookId, int repackageId, int weight, String date, final AsyncManagerListener listener) {
        CreateYinshiModel createYinshiModel = new CreateYinshiModel($);
        createYinshiModel.setMealType(dabbleId);
        createYinshiModel.setCookId(cookId);
        createYinshiModel.setWeight(weight);
        createYinshiModel.setDay(date);
        createYinshiModel.setCookType(repackageId);
        String api = APIConfig.API_POST_YINSHI_CREATE;
        this.authPost(api, createYinshiModel.toBody(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(listener, response.getMessage());
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void getYinshiPlan(String day, final AsyncManagerListener listener) {
        String api = APIConfig.API_GET_YINSHI;
        api = $.util().str().format(api, day);
        this.authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccessResult(listener, response.getData(YinshiPlanModel.class));
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void deleteYinshiPlan(int id, final AsyncManagerListener listener) {
        String api = APIConfig.API_DELETE_YINSHI;
        api = $.util().str().format(api, id);
        this.authGet(api, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    ResponseApiModel response = result.getResult(ResponseApiModel.class);
                    if (response.isSuccess()) {
                        callBackSuccess(listener);
                    } else {
                        callBackError(listener, response.getMessage());
                    }
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }
}
