/*
 * Declares user account and plan operations. Most calls are void and answer only through the given
 * AsyncManagerListener: login by phone and password or by third-party uid, registration, profile
 * and tizhi changes, yinshi plans and check-ins, and token refresh. A smaller group, getUserInfo
 * through getAuthResult, returns its answer directly.
 */
package com.teltalia.caipu.manager.main.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.common.TizhiModel;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;
import com.teltalia.caipu.model.response.UserModel;

public interface IUserAuthManager {

    void auth(String phone,String password, final AsyncManagerListener asyncManagerListener);

    void authThird(String uid, String logintype,String icon, String name,final AsyncManagerListener asyncManagerListener);

    void regist(String phone, String code,String password, String username,final AsyncManagerListener asyncManagerListener);

    void userExist(String phone, final AsyncManagerListener asyncManagerListener);

    void changeKouwei(final AsyncManagerListener asyncManagerListener);

    void changetizhi(TizhiModel ziliao, final AsyncManagerListener asyncManagerListener);

    void getmytizhi(final AsyncManagerListener asyncManagerListener);

    void changePersonal(UserHealthInfoModel model, final AsyncManagerListener asyncManagerListener);

    void changeBaseInfo(final AsyncManagerListener asyncManagerListener);

    /**
     * createYinshi takes four int values and a constraints string, in the order type, day, age,
     * closetype, constraints.
     */
    void createYinshi(int type, int day, int age, int closetype, String constraints, final AsyncManagerListener asyncManagerListener);

    /**
     * getYinshiPlan, mealPlan and getCheckYinshui each select by a yuefen string, while
     * checkYinshui, deleteYinshiPlan and checkYundong take an int day.
     */
    void getYinshiPlan(String yuefen, final AsyncManagerListener asyncManagerListener);

    void checkYinshui(int planid, int day, String foodname, final AsyncManagerListener asyncManagerListener);

    void deleteYinshiPlan(int day, final AsyncManagerListener asyncManagerListener);

    void mealPlan(String yuefen, final AsyncManagerListener asyncManagerListener);

    void getCheckYinshui(String yuefen, final AsyncManagerListener asyncManagerListener);

    void checkYundong(int day, String title, final AsyncManagerListener asyncManagerListener);

    void getUserAuth(final AsyncManagerListener asyncManagerListener);

    void updateToken(final AsyncManagerListener asyncManagerListener);

    void updateUserInfo(final AsyncManagerListener asyncManagerListener);

    /**
     * This overload adds a notify flag; the single-argument updateUserInfo takes only the
     * listener.
     */
    void updateUserInfo(boolean notify,final AsyncManagerListener asyncManagerListener);

    /**
     * getUserInfo, checkAuth, isAuth, removeAuth and getAuthResult take no listener and answer by
     * return value, unlike the calls above them.
     */
    UserModel getUserInfo();

    /**
     * checkAuth has two forms, one taking an outtime string and one taking no argument.
     */
    boolean checkAuth(String outtime);

    boolean checkAuth();

    boolean isAuth();

    void removeAuth();

    AuthResultModel getAuthResult();

    void validToken(String token,final AsyncManagerListener asyncManagerListener);


}
