package com.teltalia.community.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

/**
 * Task and reward calls. doThis and isFinished identify a task by the same string key, and every
 * result arrives through the listener.
 */
public interface ITaskManager {

    /**
     * 发送一个任务
     * @param task          任务key
     * @param listener
     */
    void doThis(String task, AsyncManagerListener listener);

    /**
     * 任务是否已经完成
     * @param task
     * @param listener
     */
    void isFinished(String task, AsyncManagerListener listener);


    /**
     * 活动信息
     * @param listener
     */
    void getActivity(AsyncManagerListener listener);

    /**
     * 领取新注册用户活动礼包
     * @param listener
     */
    void getNewUser(AsyncManagerListener listener);

    /**
     * 领取每日签到礼包
     * @param listener
     */
    void getDay(AsyncManagerListener listener);

    /**
     * 去应用商店评分领取奖励
     * @param listener
     */
    void goAppStoreRatingFinish(AsyncManagerListener listener);

}
