/* Stand-in for ShareSDK's SinaWeibo platform (Sina Weibo), written for this project: only its NAME, which the app passes to ShareSDK.getPlatform. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
