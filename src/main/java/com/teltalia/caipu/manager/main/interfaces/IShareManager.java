/*
 * Declares share actions for images, text, community articles, clock entries and the app itself,
 * and each one reports its outcome through an AsyncManagerListener. shareWeibo and shareWeixin
 * send a Bitmap together with content text.
 */
package com.teltalia.caipu.manager.main.interfaces;

import android.graphics.Bitmap;

import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.community.model.ArticleModel;

public interface IShareManager {

    void shareWeibo(final Bitmap image, final String content,final AsyncManagerListener asyncManagerListener);

    void shareWeixin(final Bitmap image, final String content, final AsyncManagerListener asyncManagerListener);

    /**
     * shareImage is overloaded: it accepts either a Bitmap already in memory or an image URL
     * string.
     */
    void shareImage(final Bitmap image,final AsyncManagerListener asyncManagerListener);

    void shareImage(final String imageUrl,final AsyncManagerListener asyncManagerListener);

    void shareText(final String text,final AsyncManagerListener asyncManagerListener);

    void shareArticle(final ArticleModel article,final AsyncManagerListener asyncManagerListener);

    void shareClock(final ClockModel clock, final AsyncManagerListener asyncManagerListener);

    void shareApp(final AsyncManagerListener asyncManagerListener);

    void shareAppQuan(final AsyncManagerListener asyncManagerListener);
}
