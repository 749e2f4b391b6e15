/*
 * Stores app and user state as keyed values through $.prop, $.propExist and $.propRemove: a sync
 * flag, a store-rating flag, user base info, per-step home flags, a cookbook list, the search
 * history, the current cookbook, auth result, tizhi and health models, progress values and an open
 * date. Each getter maps an absent key to its own default, which may be true, false, null, "" or
 * 0, so callers must know which one applies. Getters for the current models call set$($) on any
 * non-null loaded object before returning it. getKey can append the stored user's id to a key, but
 * every call in this class passes false, so the keys are the plain constants. The health progress
 * getter can compute a value from the stored auth result's health info and save it for later
 * reads.
 */
package com.teltalia.caipu.manager.app.impls;

import android.text.TextUtils;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.app.interfaces.IAppPropManager;
import com.teltalia.caipu.model.common.TizhiModel;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;

import java.util.List;

import m.query.main.MQManager;

/**
 * Each remove method checks that the key exists before removing it, and each set method overwrites
 * the previous value.
 */
public class AppPropManager extends BaseManager implements IAppPropManager {
    public AppPropManager(MQManager manager)
    {
        super(manager);
    }

    @Override
    public void setNeedAsyncBaseInfo(boolean value) {
        $.prop(APP_PROP_USER_NEED_ASYNC_BASE_INFO, value);
    }

    @Override
    public boolean isNeedAsyncBaseInfo() {
        // An absent key reads as true, so a sync is reported as needed until a value has been
        // stored.
        if($.propExist(APP_PROP_USER_NEED_ASYNC_BASE_INFO))
        {
            return $.prop(APP_PROP_USER_NEED_ASYNC_BASE_INFO, Boolean.class);
        }
        return true;
    }

    @Override
    public void removeAppStoreRating() {
        if($.propExist(APP_PROP_APP_STORE_RATING))
        {
            $.propRemove(APP_PROP_APP_STORE_RATING);
        }
    }

    @Override
    public void setAppStoreRating(boolean appStoreRating) {
        $.prop(APP_PROP_APP_STORE_RATING, appStoreRating);
    }

    @Override
    public boolean getAppStoreRating() {
        Boolean appStoreRating = $.prop(APP_PROP_APP_STORE_RATING, Boolean.class);
        // A missing value comes back as null and is mapped to false.
        if(appStoreRating == null)
        {
            return false;
        }
        return appStoreRating;
    }

    @Override
    public void setUserBaseInfo(UserBaseInfoModel model) {
        $.prop(APP_PROP_USER_BASE_INFP, model);
    }

    @Override
    public UserBaseInfoModel getUserBaseInfo() {
        // Returns null when no base info was ever stored.
        if($.propExist(APP_PROP_USER_BASE_INFP)) {
            return $.prop(APP_PROP_USER_BASE_INFP, UserBaseInfoModel.class);
        }
        return null;
    }

    @Override
    public void removeShowHomeStep(int step) {
        // The key is a prefix plus the step number, e.g. step 3 gives
        // "APP_PROP_REMOVE_SHOW_HOME_STEP_3"; setShowHomeStep and getShowHomeStep build the same
        // key.
        String prop = APP_PROP_REMOVE_SHOW_HOME_STEP + "_" + step;
        if($.propExist(prop))
        {
            $.propRemove(prop);
        }
    }

    @Override
    public void setShowHomeStep(int step, boolean show) {
        String prop = APP_PROP_REMOVE_SHOW_HOME_STEP + "_" + step;
        $.prop(prop, show);
    }

    @Override
    public boolean getShowHomeStep(int step) {
        String prop = APP_PROP_REMOVE_SHOW_HOME_STEP + "_" + step;
        Boolean show = $.prop(prop, Boolean.class);
        // A step with no stored value counts as shown.
        if(show == null)
        {
            return true;
        }
        return show;
    }

    @Override
    public void removeCookBookCar() {
        if($.propExist(APP_PROP_COOK_BOOK_CAR))
        {
            $.propRemove(APP_PROP_COOK_BOOK_CAR);
        }
    }

    @Override
    public void setCookBookCar(List<CookBookModel> cookbooks) {
        $.prop(APP_PROP_COOK_BOOK_CAR, cookbooks);
    }

    @Override
    public List<CookBookModel> getCookBookCar() {
        // Returns null rather than an empty list when nothing is stored.
        if($.propExist(APP_PROP_COOK_BOOK_CAR))
        {
           return $.prop(APP_PROP_COOK_BOOK_CAR, List.class);
        }
        return null;
    }

    @Override
    public void removeHistorySearchKey() {
        if($.propExist(APP_PROP_HISTORY_SEARCHKEY))
        {
            $.propRemove(APP_PROP_HISTORY_SEARCHKEY);
        }
    }

    @Override
    public void setHistorySearchKey(String searchKey) {
        $.prop(APP_PROP_HISTORY_SEARCHKEY, searchKey);
    }

    @Override
    public String getHistorySearchKey() {
        if($.propExist(APP_PROP_HISTORY_SEARCHKEY))
        {
            return $.prop(APP_PROP_HISTORY_SEARCHKEY, String.class);
        }
        // Returns an empty string, not null, when no history is stored.
        return "";
    }

    @Override
    public void removeCurrentCookBook() {
        // With needUserId false, getKey returns the constant unchanged.
        String key = getKey(APP_PROP_CURRENT_COOK_BOOK, false);
        if($.propExist(key))
        {
            $.propRemove(key);
        }
    }

    @Override
    public void setCurrentCookBook(CookBookModel cookbook) {
        $.prop(getKey(APP_PROP_CURRENT_COOK_BOOK, false), cookbook);
    }

    @Override
    public CookBookModel getCurrentCookBook() {
        CookBookModel cookbook = $.prop(getKey(APP_PROP_CURRENT_COOK_BOOK, false), CookBookModel.class);
        if(cookbook != null) {
            // The model is read back from storage and set$($) is called on it before it is
            // returned; the same pattern is used for the auth, tizhi and health models.
            cookbook.set$($);
        }
        return cookbook;
    }

    @Override
    public void removeCurrentAuthResult() {
        String key = getKey(APP_PROP_CURRENT_AUTH_RESULT,false);
        if($.propExist(key))
        {
            $.propRemove(key);
        }
    }

    @Override
    public void setCurrentAuthResult(AuthResultModel authResult) {
        $.prop(getKey(APP_PROP_CURRENT_AUTH_RESULT, false), authResult);
    }

    @Override
    public AuthResultModel getCurrentAuthResult() {
        AuthResultModel authResult =  $.prop(getKey(APP_PROP_CURRENT_AUTH_RESULT, false), AuthResultModel.class);
        if(authResult != null) {
            authResult.set$($);
        }
        return authResult;
    }

    /**
     * When needUserId is true and a stored auth result has a user, "_" plus the user id is
     * appended, e.g. id 42 gives "KEY_42"; otherwise the key is returned as given.
     * getCurrentAuthResult builds its own key with false, so this lookup does not recurse.
     */
    private String getKey(String key, boolean needUserId)
    {
        if(needUserId)
        {
            AuthResultModel authResult = getCurrentAuthResult();
            if(authResult != null && authResult.getUser() != null) {
                key = key + "_" + authResult.getUser().getId();
            }
        }
        return key;
    }

    /**
     * Convenience overload that asks for the user-id suffix.
     */
    private String getKey(String key)
    {
       return getKey(key, true);
    }

    @Override
    public void removeOpenAppDate() {
        if($.propExist(APP_PROP_OPEN_APP_DATE)) {
            $.propRemove(APP_PROP_OPEN_APP_DATE);
        }
    }

    @Override
    public void setOpenAppDate(String date) {
        $.prop(APP_PROP_OPEN_APP_DATE, date);
    }

    @Override
    public String getOpenAppDate() {
        if($.propExist(APP_PROP_OPEN_APP_DATE)){
           return $.prop(APP_PROP_OPEN_APP_DATE, String.class);
        }
        // Returns an empty string when no date is stored.
        return "";
    }

    @Override
    public void setCurrentTizhi(TizhiModel tizhi) {
        $.prop(getKey(APP_PROP_CURRENT_TIZHI, false), tizhi);
    }

    @Override
    public TizhiModel getCurrentTizhi() {
        TizhiModel model =  $.prop(getKey(APP_PROP_CURRENT_TIZHI, false), TizhiModel.class);
        if(model != null) {
            model.set$($);
        }
        return model;
    }

    @Override
    public void setCurrentTizhiTestProgress(int tizhiProgress) {
        $.prop(getKey(APP_PROP_CURRENT_TIZHI_TEST_PROGRESS, false), tizhiProgress);
    }

    @Override
    public int getCurrentTizhiTestProgress() {
        // Checking the plain constant matches the key read below, because getKey with false adds
        // no suffix.
        if($.propExist(APP_PROP_CURRENT_TIZHI_TEST_PROGRESS)) {
            return $.prop(getKey(APP_PROP_CURRENT_TIZHI_TEST_PROGRESS, false), Integer.class);
        }
        return 0;
    }

    @Override
    public void setCurrentHealth(UserHealthInfoModel model) {
        $.prop(getKey(APP_PROP_CURRENT_HEALTH, false), model);
    }

    @Override
    public UserHealthInfoModel getCurrentHealth() {
        UserHealthInfoModel healthInfo = $.prop(getKey(APP_PROP_CURRENT_HEALTH, false), UserHealthInfoModel.class);
        if(healthInfo != null)
        {
            healthInfo.set$($);
        }
        return healthInfo;
    }

    @Override
    public void setCurrentHealthProgress(int healthProgress) {
        // A progress of zero removes the stored value instead of storing 0, so the getter will
        // compute the value again from the user's health info.
        if(healthProgress == 0)
        {
            if($.propExist(APP_PROP_CURRENT_HEALTH_PROGRESS)){
                $.propRemove(APP_PROP_CURRENT_HEALTH_PROGRESS);
            }
            return;
        }
        $.prop(getKey(APP_PROP_CURRENT_HEALTH_PROGRESS, false), healthProgress);
    }

    @Override
    public int getCurrentHealthProgress() {
        if($.propExist(APP_PROP_CURRENT_HEALTH_PROGRESS)) {
            return $.prop(getKey(APP_PROP_CURRENT_HEALTH_PROGRESS, false), Integer.class);
        }
        // Without a stored value, the progress is derived from the stored user's health info, if
        // there is one.
        if(getCurrentAuthResult() != null &&
                getCurrentAuthResult().getUser() != null &&
                getCurrentAuthResult().getUser().getUserHealthInfo() != null) {
            UserHealthInfoModel healthInfo = getCurrentAuthResult().getUser().getUserHealthInfo();
            //计算出值
            int progress = 0;
            // A non-empty kouwei adds 50, otherwise 25; each non-empty zhuangtai and manxingbing
            // adds 25. All three filled gives 100, only kouwei gives 50, none gives 25.
            if(!TextUtils.isEmpty(healthInfo.getKouwei())) {
                progress += 50;
            }
            else {
                progress += 25;
            }
            if(!TextUtils.isEmpty(healthInfo.getZhuangtai())) {
                progress += 25;
            }
            if(!TextUtils.isEmpty(healthInfo.getManxingbing())) {
                progress += 25;
            }
            // The computed value is saved so later reads skip the computation; it is at least 25,
            // so it is never removed by the zero rule.
            setCurrentHealthProgress(progress);
            return progress;
        }
        // Returns 0 when there is no stored value and no health info to compute from.
        return 0;
    }

    @Override
    public void setFirstHealthTest(boolean value) {
        $.prop(getKey(APP_PROP_FIRST_HEALTH_TEST, false), value);
    }

    @Override
    public boolean getFirstHealthTest() {
        // An absent key reads as false; otherwise the stored value is returned.
        Boolean firstHealthTest = $.prop(getKey(APP_PROP_FIRST_HEALTH_TEST, false), Boolean.class);
        return firstHealthTest != null && firstHealthTest;
    }

    //region Prop
    private static final String APP_PROP_USER_NEED_ASYNC_BASE_INFO = "APP_PROP_USER_NEED_ASYNC_BASE_INFO";
    private static final String APP_PROP_APP_STORE_RATING = "APP_PROP_APP_STORE_RATING";
    private static final String APP_PROP_USER_BASE_INFP = "APP_PROP_USER_BASE_INFP";
    private static final String APP_PROP_REMOVE_SHOW_HOME_STEP = "APP_PROP_REMOVE_SHOW_HOME_STEP";
    private static final String APP_PROP_COOK_BOOK_CAR = "APP_PROP_COOK_BOOK_CAR";
    private static final String APP_PROP_HISTORY_SEARCHKEY = "APP_PROP_HISTORY_SEARCHKEY";
    private static final String APP_PROP_CURRENT_COOK_BOOK = "APP_PROP_CURRENT_COOK_BOOK";
    private static final String APP_PROP_CURRENT_TIZHI = "APP_PROP_CURRENT_TIZHI";
    private static final String APP_PROP_CURRENT_AUTH_RESULT = "APP_PROP_CURRENT_AUTH_RESULT";
    private static final String APP_PROP_OPEN_APP_DATE = "APP_PROP_OPEN_APP_DATE";
    private static final String APP_PROP_CURRENT_TIZHI_TEST_PROGRESS = "APP_PROP_CURRENT_TIZHI_TEST_PROGRESS";
    private static final String APP_PROP_CURRENT_HEALTH = "APP_PROP_CURRENT_HEALTH";
    private static final String APP_PROP_CURRENT_HEALTH_PROGRESS = "APP_PROP_CURRENT_HEALTH_PROGRESS";
    private static final String APP_PROP_FIRST_HEALTH_TEST = "APP_PROP_FIRST_HEALTH_TEST";


}
