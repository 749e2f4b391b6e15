package com.teltalia.community.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.model.UserLevelModel;

import java.util.List;

/**
 * getUserLevels is the only synchronous member. In UserManager it makes no network call and
 * returns whatever initUserLevels last loaded, or a built-in default table.
 */
public interface IUserManager {
    /**
     * 初始化等级
     *
     * @param listener
     */
    void initUserLevels(AsyncManagerListener listener);

    /**
     * 获取等级列表
     *
     * @return
     */
    List<UserLevelModel> getUserLevels();

    /**
     * 个人数据
     *
     * @param listener
     */
    void datas(AsyncManagerListener listener);

    /**
     * 关注/取消关注
     *
     * @param user_id
     * @param listener
     */
    void follow(int user_id, AsyncManagerListener listener);

    /**
     * 是否关注该用户
     *
     * @param user_id
     * @param listener
     */
    void isFollow(int user_id, AsyncManagerListener listener);

    /**
     * 我的关注
     *
     * @param user_id
     * @param page
     * @param per_page
     * @param listener
     */
    void follows(int user_id, int page, int per_page, AsyncManagerListener listener);

    /**
     * 我的粉丝
     *
     * @param user_id
     * @param page
     * @param per_page
     * @param listener
     */
    void fans(int user_id, int page, int per_page, AsyncManagerListener listener);
}
