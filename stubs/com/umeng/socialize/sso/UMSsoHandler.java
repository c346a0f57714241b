/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: a platform's handler, registered in the config by addToSocialSDK.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    public abstract SHARE_MEDIA getTargetPlatform();

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }
}
