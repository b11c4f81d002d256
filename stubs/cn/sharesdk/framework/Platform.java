// Stand-in for ShareSDK (a sharing service, not rebuilt): share() prints what is shared and reports
// onComplete, or onError when there is neither text nor picture to share.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void share(ShareParams sp) {
        if (listener == null) {
            return;
        }
        if (sp.text == null && sp.imagePath == null && sp.imageUrl == null) {
            listener.onError(this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            return;
        }
        System.out.println("share " + name + ": " + sp.text + " " + (sp.imagePath != null ? sp.imagePath : sp.imageUrl));
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("platform", name);
        listener.onComplete(this, ACTION_SHARE, res);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class ShareParams {
        String text;
        String imagePath;
        String imageUrl;

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String path) {
            imagePath = path;
        }

        public void setImageUrl(String url) {
            imageUrl = url;
        }
    }
}
