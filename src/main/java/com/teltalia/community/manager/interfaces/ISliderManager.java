package com.teltalia.community.manager.interfaces;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;

/**
 * Slides for one display place, delivered through the listener.
 */
public interface ISliderManager {
    /**
     * 广告轮播图
     *
     * @param place 显示位置
     * @param listener
     */
    void getSlider(int place, AsyncManagerListener listener);
}
