/* Stand-in for ShareSDK's ShareSDK, written for this project from its callers (MobShareManager, MobThirdAuthManager, OnekeyShare). */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();

    /**
     * The one platform of that name, so a sign-in stays valid for later calls.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
