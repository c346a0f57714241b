/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here. postShare posts nowhere: it keeps what was posted (postedPlatform, postedMedia) and
 * answers 200 when a handler for the platform is registered and content is set, else 40000.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    public static final int SUCCESS = 200;
    public static final int FAILURE = 40000;

    private final SocializeEntity entity = new SocializeEntity();
    private BaseShareContent shareMedia;

    public SHARE_MEDIA postedPlatform;
    public BaseShareContent postedMedia;

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        boolean posted = getConfig().hasSsoHandler(platform) && shareMedia != null;
        if (posted) {
            postedPlatform = platform;
            postedMedia = shareMedia;
        }
        listener.onComplete(platform, posted ? SUCCESS : FAILURE, entity);
    }
}
