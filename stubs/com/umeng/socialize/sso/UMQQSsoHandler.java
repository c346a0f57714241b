/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the handler for QQ.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    /**
     * appId and appKey are ignored here; the library's handler uses them to authorize.
     */
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
