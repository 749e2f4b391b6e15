/*
 * Wraps one View as a query element and adds typed accessors: toSwipeCard and the overridden
 * toMQRecycleView return the wrapped view through toView as the named widget class, and hello
 * shows a toast.
 */
package com.teltalia.caipu.main;

import android.view.View;

import com.huxq17.swipecardsview.SwipeCardsView;

import m.query.main.MQElement;
import m.query.widget.base.MQRecyclerView;

/**
 * 元素定义
 */
public class ProElement extends MQElement {
    public ProElement(View view) {
        super(view);
    }

    public void hello() {
        toast("hello");
    }


    public SwipeCardsView toSwipeCard() {
        return toView(SwipeCardsView.class);
    }

    @Override
    public MQRecyclerView toMQRecycleView() {
        return toView(MQRecyclerView.class);
    }

    /**
     * 可以增加更多的方法，必须先toView 类型，在进行方法操作
     * 譬如 toGifView() ，那么就可以操作 b 元素为 Gif视频的方法
     */
}
