/*
 * Shares app content, images, articles and clock entries through ShareSDK. It works in one of two
 * ways: it opens the OnekeyShare picker, where the user chooses a platform, or it sends
 * Platform.ShareParams straight to WechatMoments or SinaWeibo. Each method builds a new request
 * from its arguments. Most also use the fixed title and text, the fixed image URL and the page URL
 * formatted from APIConfig.PAGE_SHARE_APP. The request is then shown or sent using the context
 * held by the MQManager. Where a PlatformActionListener is attached, completion becomes
 * callBackSuccess, while errors and cancels both become callBackError on the caller's
 * AsyncManagerListener.
 */
package com.teltalia.caipu.manager.main.impls;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltalia.caipu.core.config.APIConfig;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.manager.main.interfaces.IShareManager;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.community.model.ArticleModel;

import java.util.HashMap;

import m.query.main.MQManager;

/**
 * Declares no fields of its own, so calls do not share state here. Each call creates its own
 * OnekeyShare or ShareParams, and only the MQManager held through BaseManager is reused.
 */
public class MobShareManager extends BaseManager implements
        IShareManager {

    public MobShareManager(MQManager $) {
        super($);
    }

    @Override
    public void shareImage(String imgPath
            , final AsyncManagerListener onResult) {

        // Opens the picker with only the local image at imgPath, leaving the platform choice to
        // the user.
        OnekeyShare oks = new OnekeyShare();

        oks.setImagePath(imgPath);

        oks.show($.getContext());
    }

    @Override
    public void shareImage(Bitmap img,
                           final AsyncManagerListener onResult) {
        // Follows the same flow as the path variant, but hands the Bitmap itself to the picker as
        // image data.
        OnekeyShare oks = new OnekeyShare();

        oks.setImageData(img);
        oks.show($.getContext());
    }

    @Override
    public void shareAppQuan(final AsyncManagerListener onResult) {

        // 朋友圈
        Platform.ShareParams sp = new Platform.ShareParams();

        // This request goes straight to WechatMoments without the picker. Title, text, page URL
        // and image URL together make up the shared web page entry.
        sp.setText("全世界的美食菜谱基本都在这里了，所有制作步骤都有！");
        sp.setTitle("示例菜谱");

        // SHARE_WEBPAGE sends the entry as a link to the page URL rather than as a plain image or
        // text post.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // The page URL is formatted with 0 into APIConfig.PAGE_SHARE_APP and used both as the
        // title link and as the target URL.
        String url = $.util().str().format(APIConfig.PAGE_SHARE_APP, 0);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setUrl(url);

        String img = "http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png";
        sp.setImageUrl(img);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);

        // The listener is attached before share(sp) is called, so the outcome of this request
        // reaches onResult. The int argument in each callback is only logged and is never passed
        // to the caller.
        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享成功==" + i);

                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享出错==" + throwable.getMessage() + "===" + i);

                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                $.util().log().debug(MobShareManager.class, "shareWeixin取消分享==" + i);

                // A cancel is reported through callBackError with its own message, so callers see
                // a cancelled share as a failure.
                callBackError(onResult, "取消分享");
            }
        });

        weixin.share(sp);

    }

    @Override
    public void shareText(String text, final AsyncManagerListener onResult) {
        // Opens the picker with the caller's text under the fixed title, plus the fixed image and
        // the page URL formatted with 0.
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle("示例菜谱");

        String url = $.util().str().format(APIConfig.PAGE_SHARE_APP, 0);

        String img = "http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png";

        oks.setImageUrl(img);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setUrl(url);
        oks.setText(text);

        // setCallback routes the outcome of whichever platform the user picks back to onResult.
        // Complete maps to success; error and cancel map to callBackError, each with a different
        // message.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBackError(onResult, "取消分享");
            }
        });

        oks.setImageUrl("http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png");
        oks.show($.getContext());
    }

    @Override
    public void shareApp(final AsyncManagerListener onResult) {
        // Builds the same picker request as shareText, except that the fixed app description
        // replaces caller text.
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle("示例菜谱");

        String url = $.util().str().format(APIConfig.PAGE_SHARE_APP, 0);

        String img = "http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png";

        oks.setImageUrl(img);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setUrl(url);
        oks.setText("全世界的美食菜谱基本都在这里了，所有制作步骤都有！");

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBackError(onResult, "取消分享");
            }
        });

        oks.setImageUrl("http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png");
        oks.show($.getContext());
    }

    @Override
    public void shareWeibo(Bitmap img, String content,
                           final AsyncManagerListener onResult) {

        // Sends straight to SinaWeibo with only the given text and bitmap; no title, URL or share
        // type is set here.
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setText(content);

        sp.setImageData(img);

        // The variable weixin holds the SinaWeibo platform in this method. Its listener logs under
        // the shareWeibo prefix and reports to onResult as the other direct shares do.
        Platform weixin = ShareSDK.getPlatform(SinaWeibo.NAME);

        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeibo分享成功==" + i);

                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                $.util().log().debug(MobShareManager.class, "shareWeibo分享出错==" + throwable.getMessage() + "===" + i);

                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                $.util().log().debug(MobShareManager.class, "shareWeibo取消分享==" + i);

                callBackError(onResult, "取消分享");
            }
        });

        weixin.share(sp);
    }

    @Override
    public void shareWeixin(Bitmap img, String content,
                            final AsyncManagerListener onResult) {

        // Non-blank content is copied to the clipboard and a toast tells the user it can be pasted
        // into WeChat. Blank content skips this step but is still set as text and title below.
        if ($.util().str().isNotBlank(content)) {
            $.clipboardText(content);

            $.toast("分享内容已复制，您可以直接粘贴内容到微信");
        }

        // 朋友圈
        Platform.ShareParams sp = new Platform.ShareParams();

        sp.setText(content);

        sp.setTitle(content);

        // SHARE_IMAGE sends the bitmap to WechatMoments as an image post.
        sp.setShareType(Platform.SHARE_IMAGE);

        sp.setImageData(img);

        Platform weixin = ShareSDK.getPlatform(WechatMoments.NAME);

        weixin.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享成功==" + i);

                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                $.util().log().debug(MobShareManager.class, "shareWeixin分享出错==" + throwable.getMessage() + "===" + i);

                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                $.util().log().debug(MobShareManager.class, "shareWeixin取消分享==" + i);

                callBackError(onResult, "取消分享");
            }
        });

        weixin.share(sp);

    }

    @Override
    public void shareArticle(ArticleModel model, final AsyncManagerListener onResult) {

        // Fills the picker from the article: its image URL and its excerpt as the text, under a
        // fixed topic title. No link URL is set for articles.
        OnekeyShare oks = new OnekeyShare();

        oks.setImageUrl(model.getImage());

        oks.setText(model.getExcerpt());
        oks.setTitle("美食话题分享");

        // Hides QQ from the picker, so the user cannot choose it for an article.
        oks.addHiddenPlatform(QQ.NAME);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBackError(onResult, "取消分享");
            }
        });

        oks.show($.getContext());

    }

    @Override
    public void shareClock(ClockModel model, final AsyncManagerListener onResult) {

        // Uses the clock's base info for the share title and description, and the fixed image and
        // page URL for the rest.
        OnekeyShare oks = new OnekeyShare();

        String img = "http://image.example/upload/b79e7ec6e79159e3f6789a30aa93e9a4.png";

        oks.setImageUrl(img);

        oks.setTitle(model.getBaseInfo().getShareTitle());

        String url = $.util().str().format(APIConfig.PAGE_SHARE_APP, 0);
        oks.setTitleUrl(url); // 标题的超链接
        oks.setUrl(url);

        oks.setText(model.getBaseInfo().getShareDesc());

        // Hides both QQ and SinaWeibo from the picker, leaving the user with the other platforms
        // ShareSDK is configured for.
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(SinaWeibo.NAME);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> stringObjectHashMap) {
                callBackSuccess(onResult, "分享成功！");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                callBackError(onResult, "分享出错");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callBackError(onResult, "取消分享");
            }
        });

        oks.show($.getContext());

    }

}
