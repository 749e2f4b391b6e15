/* Stand-in for ShareSDK's Wechat platform (WeChat (friends)), written for this project: only its NAME, which the app passes to ShareSDK.getPlatform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
