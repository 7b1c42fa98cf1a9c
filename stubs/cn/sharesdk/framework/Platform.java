// Stand-in for ShareSDK (cn.sharesdk): a share/sign-in platform whose stand-in client is always installed and
// answers at once: share() completes, showUser() signs in the platform's fixed stand-in account.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    /** The user fields this platform's API returns for its stand-in account. */
    protected abstract HashMap<String, Object> userInfo(String userId);

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /**
     * Always true here, whereas ShareSDK checks whether the platform's client app is installed.
     */
    public boolean isClientValid() {
        return true;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /**
     * Ignores params and reports completion whenever a listener is set. ShareSDK sends the share
     * to the platform and can report an error or a cancel.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Ignores account and signs in a fixed user without contacting the platform.
     */
    public void showUser(String account) {
        String userId = getName().toLowerCase() + "_user_1";
        db.put("userID", userId);
        db.put("token", getName().toLowerCase() + "_token_1");
        db.put("icon", "");
        complete(ACTION_USER_INFOR, userInfo(userId));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setTitleUrl(String url) {
            params.put("titleUrl", url);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setImageUrl(String url) {
            params.put("imageUrl", url);
        }

        public void setImagePath(String path) {
            params.put("imagePath", path);
        }

        public void setShareType(int type) {
            params.put("shareType", type);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }
    }
}
