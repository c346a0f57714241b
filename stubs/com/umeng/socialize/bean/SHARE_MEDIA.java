/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the platforms a share goes to.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The library's enum holds many more platforms than these five.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
