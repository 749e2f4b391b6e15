/*
 * Declares a store of app-wide properties, mostly as get, set and remove groups. It holds the
 * last-open date, the health record and its score, the TizhiModel data and its score, and the auth
 * result. It also holds the current cookbook and the cookbook cart, the user base info, per-step
 * home guide flags, the app store rating flag, one search-history string, and a flag for pending
 * base-info sync.
 */
package com.teltalia.caipu.manager.app.interfaces;

import com.teltalia.caipu.model.common.TizhiModel;
import com.teltalia.caipu.model.response.AuthResultModel;
import com.teltalia.caipu.model.response.CookBookModel;
import com.teltalia.caipu.model.response.UserBaseInfoModel;
import com.teltalia.caipu.model.response.UserHealthInfoModel;

import java.util.List;

/**
 * UserBaseInfoManager reads and writes the base profile only through getUserBaseInfo and
 * setUserBaseInfo, and treats a null from getUserBaseInfo as nothing saved yet. The home guide
 * flags take a step number, so each step keeps its own value, and removing one step leaves the
 * others.
 */
public interface IAppPropManager {

    //上次打开APP日期
    String getOpenAppDate();

    //设置上次打开APP日期
    void setOpenAppDate(String appDate);

    //移除上次打开APP日期
    void removeOpenAppDate();

    //当前健康档案评分
    void setCurrentHealthProgress(int healthScore);

    //当前健康档案评分
    int getCurrentHealthProgress();

    //当前健康档案
    void setCurrentHealth(UserHealthInfoModel healthModel);

    //当前健康档案
    UserHealthInfoModel getCurrentHealth();

    //是否首次提交健康档案
    void setFirstHealthTest(boolean first);

    //是否首次提交健康档案
    boolean getFirstHealthTest();

    //当前体制评分
    void setCurrentTizhiTestProgress(int tizhiScore);

    //当前体制评分
    int getCurrentTizhiTestProgress();

    //当前体制信息
    void setCurrentTizhi(TizhiModel model);

    //当前体制信息
    TizhiModel getCurrentTizhi();

    //当前真实体制
    void setCurrentAuthResult(AuthResultModel authResult);

    //当前真实体制
    AuthResultModel getCurrentAuthResult();

    //移除授权结果
    void removeCurrentAuthResult();

    //当前菜谱
    void setCurrentCookBook(CookBookModel cookBookModel);

    //当前菜谱
    CookBookModel getCurrentCookBook();

    //移除当前菜谱
    void removeCurrentCookBook();

    //设置菜谱购物车
    void setCookBookCar(List<CookBookModel> cookBookModelList);

    //移除菜谱购物车
    void removeCookBookCar();

    //获取菜谱购物车
    List<CookBookModel> getCookBookCar();

    //设置当前用户基础信息
    void setUserBaseInfo(UserBaseInfoModel userBaseInfoModel);

    //获取当前用户基础信息
    UserBaseInfoModel getUserBaseInfo();

    //是否显示引导页
    void setShowHomeStep(int step, boolean show);

    //是否显示引导页
    boolean getShowHomeStep(int step);

    //移除显示引导页
    void removeShowHomeStep(int step);

    //设置应用市场标记
    void setAppStoreRating(boolean show);

    //应用市场标记
    boolean getAppStoreRating();

    //清空应用市场标记
    void removeAppStoreRating();

    //历史搜索词
    void setHistorySearchKey(String key);

    //获取历史搜索词
    String getHistorySearchKey();

    //清空历史搜索词
    void removeHistorySearchKey();

    //是否需要异步推送数据
    void setNeedAsyncBaseInfo(boolean need);

    //是否需要异步推送数据
    boolean isNeedAsyncBaseInfo();
}
