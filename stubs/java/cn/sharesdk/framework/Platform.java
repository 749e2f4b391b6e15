/* Stand-in for ShareSDK's Platform, written for this project from its callers (MobShareManager, MobThirdAuthManager, OnekeyShare): sign-in and sharing are outside services, so authorize signs in a platform account made from the platform's name and share checks and logs what it was given; nothing leaves the device. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.HashMap;

/**
 * A social platform. The account made by authorize: user id and unionid "<name>_user", token
 * "<name>_token", nickname "<name> user", empty icon (name in lower case for id and token).
 */
public class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private static final String TAG = "ShareSDK";

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Whether to sign in through the platform's own app; there is none here, so it is not used.
     */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /**
     * Signs in and reports onComplete to the listener, on the calling thread.
     */
    public void authorize() {
        String id = name.toLowerCase();
        db.put("userID", id + "_user");
        db.put("unionid", id + "_user");
        db.put("token", id + "_token");
        db.put("nickname", name + " user");
        db.put("icon", "");
        if (listener != null) {
            listener.onComplete(this, ACTION_AUTHORIZING, new HashMap<String, Object>());
        }
    }

    /**
     * Shares what params hold and reports to the listener, on the calling thread: onError when
     * there is nothing to share (no text, title, link or image) or the image file is missing,
     * onComplete otherwise. What is shared goes to the log.
     */
    public void share(ShareParams params) {
        String error = null;
        if (params.imagePath != null && !new File(params.imagePath).isFile()) {
            error = "image file not found: " + params.imagePath;
        } else if (TextUtils.isEmpty(params.text) && TextUtils.isEmpty(params.title) && TextUtils.isEmpty(params.url)
                && TextUtils.isEmpty(params.titleUrl) && TextUtils.isEmpty(params.imageUrl) && params.imageData == null) {
            error = "nothing to share";
        }
        if (error != null) {
            Log.w(TAG, name + " share failed: " + error);
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, new IllegalArgumentException(error));
            }
            return;
        }
        String image = params.imagePath != null ? params.imagePath
                : params.imageData != null ? "bitmap " + params.imageData.getWidth() + "x" + params.imageData.getHeight()
                : params.imageUrl;
        Log.i(TAG, name + " shared: title=" + params.title + ", text=" + params.text + ", image=" + image
                + ", url=" + (params.url != null ? params.url : params.titleUrl));
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    /**
     * What to share.
     */
    public static class ShareParams {
        String text;
        String title;
        String titleUrl;
        String url;
        String imageUrl;
        String imagePath;
        Bitmap imageData;
        int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
