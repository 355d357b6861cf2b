// Stand-in for ShareSDK's Platform (share service stand-in; ShareSDK is not served): a share
// target. No platform client can be reached here, so every share answers as ShareSDK does when the
// platform's app is not installed: onError with the platform's "client not installed" exception.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A share platform. share() keeps the parameters and reports the failure to the listener,
 * asynchronously on the main thread.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    /** Action code of share, as passed to the listener. */
    public static final int ACTION_SHARE = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private ShareParams lastShareParams;
    private static Platform lastShared;

    public abstract String getName();

    /** The exception the platform reports when its app is missing. */
    protected abstract Throwable clientNotInstalled();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
        lastShared = this;
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, ACTION_SHARE, clientNotInstalled());
            }
        });
    }

    /** Stand-in only: the platform of the last share call in this process, or null. */
    public static Platform getLastShared() {
        return lastShared;
    }

    /** Stand-in only: the parameters of the last share call, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /**
     * What to share. Values are kept by name and can be read back with get.
     */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setImageArray(String[] imageArray) {
            params.put("imageArray", imageArray);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setWxPath(String wxPath) {
            params.put("wxPath", wxPath);
        }

        public void setWxUserName(String wxUserName) {
            params.put("wxUserName", wxUserName);
        }

        public void setWxMiniProgramType(int wxMiniProgramType) {
            params.put("wxMiniProgramType", wxMiniProgramType);
        }

        public void setWxWithShareTicket(boolean wxWithShareTicket) {
            params.put("wxWithShareTicket", wxWithShareTicket);
        }

        /** Stand-in only: a value set above, by its setter's name without "set" (e.g. "title"). */
        public Object get(String key) {
            return params.get(key);
        }
    }
}
