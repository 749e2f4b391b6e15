/* Stand-in for ShareSDK's PlatformActionListener, written for this project from its callers (MobShareManager, MobThirdAuthManager). */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Outcome of a platform action (authorize or share).
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
