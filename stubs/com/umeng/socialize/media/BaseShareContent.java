/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the content of a share.
 */
package com.umeng.socialize.media;

public class BaseShareContent {
    public String title;
    public String shareContent;
    public String targetUrl;
    public UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareMedia(UMImage image) {
        this.shareImage = image;
    }
}
