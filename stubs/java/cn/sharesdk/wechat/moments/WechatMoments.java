/* Stand-in for ShareSDK's WechatMoments platform (WeChat Moments), written for this project: only its NAME, which the app passes to ShareSDK.getPlatform. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
