// Stand-in for ShareSDK (cn.sharesdk.framework): a share target. The SDK is not rebuilt: share() reports an error.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        platformActionListener = listener;
    }

    /**
     * With no listener set, this call has no effect at all, and no content is ever sent; the
     * ShareSDK class instead delivers the shared content to the named platform.
     */
    public void share(ShareParams params) {
        if (platformActionListener != null)
            platformActionListener.onError(this, ACTION_SHARE, new UnsupportedOperationException("sharing to " + name + " is not available"));
    }

    public static class ShareParams {
        private String title, text, url, imageUrl;
        private Bitmap imageData;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
