/*
 * Process-wide entry point for sharing text, a link and an optional image to WeChat chat, WeChat
 * Moments, QQ, QZone and Sina Weibo through the Umeng social SDK. attach stores the current
 * activity weakly and registers each platform's handler. Each shareTo method fills a
 * platform-specific content object, sets it on the one shared service, and passes control to
 * postShare, which starts the share with a ShareListener. attach must run before any share or
 * release, since activityRef is null until then.
 */
package com.quanonix.ticket.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.lang.ref.WeakReference;

public class ShareManager {

    /**
     * A single service, obtained with the configured tag, serves every platform. Each share call
     * sets its content on it just before posting.
     */
    private UMSocialService umengService;

    /**
     * Package-visible so ShareListener can show its toast on the same activity. It is null before
     * attach and after release.
     */
    WeakReference<Activity> activityRef;

    private ShareManager(){
        umengService = UMServiceFactory.getUMSocialService(ShareConfig.getInstance().umengTag);
    }

    private static class ManagerHolder{
        private static ShareManager INSTANCE = new ShareManager();
    }

    public static ShareManager getInstance(){
        return ManagerHolder.INSTANCE;
    }

    /**
     * Calling attach again replaces the stored activity and registers new platform handlers built
     * with it.
     */
    public void attach(Activity activity){
        activityRef = new WeakReference<Activity>(activity);
        setupWeixin();
        setupQQ();
        setupSina();
    }

    private void setupWeixin(){
        // The first handler serves WeChat chats. The second, with setToCircle(true), serves
        // Moments. Both use the same app id and secret.
        new UMWXHandler(activityRef.get(), ShareConfig.getInstance().weixinAppId, ShareConfig.getInstance().weixinAppSecret).addToSocialSDK();
        UMWXHandler wxCircleHandler = new UMWXHandler(activityRef.get(), ShareConfig.getInstance
                ().weixinAppId, ShareConfig.getInstance().weixinAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    private void setupQQ(){
        // QQ and QZone register with the same app id and key.
        new UMQQSsoHandler(activityRef.get(), ShareConfig.getInstance().qqAppId, ShareConfig.getInstance()
                .qqAppKey).addToSocialSDK();
        new QZoneSsoHandler(activityRef.get(), ShareConfig.getInstance().qqAppId, ShareConfig.getInstance()
                .qqAppKey).addToSocialSDK();
    }

    private void setupSina(){
        // Sina only gets an SSO handler on the service config; no credentials are passed here.
        umengService.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    public void shareToWeixin(String title, String targetUrl, String shareContent, Bitmap bitmap, ShareCallback callback){
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(shareContent);
        weiXinShareContent.setTitle(title);
        if(targetUrl!=null)
            weiXinShareContent.setTargetUrl(targetUrl);
        // A null targetUrl is skipped. The bitmap is attached only while the activity still
        // exists, because the UMImage is built from it.
        if(bitmap!=null && activityRef.get()!=null)
            weiXinShareContent.setShareMedia(new UMImage(activityRef.get(), bitmap));
        umengService.setShareMedia(weiXinShareContent);
        postShare(SHARE_MEDIA.WEIXIN, callback);
    }

    public void shareToWeixinCircle(String title, String targetUrl, String shareContent, Bitmap bitmap, ShareCallback callback){
        CircleShareContent circleShareContent = new CircleShareContent();
        circleShareContent.setShareContent(shareContent);
        circleShareContent.setTitle(title);
        if(targetUrl!=null)
            circleShareContent.setTargetUrl(targetUrl);
        if(bitmap!=null && activityRef.get()!=null)
            circleShareContent.setShareMedia(new UMImage(activityRef.get(), bitmap));
        umengService.setShareMedia(circleShareContent);
        postShare(SHARE_MEDIA.WEIXIN_CIRCLE, callback);
    }

    public void shareToQQ(String title, String targetUrl, String shareContent, Bitmap bitmap, ShareCallback callback){
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(title);
        if(targetUrl!=null)
            qqShareContent.setTargetUrl(targetUrl);
        if(bitmap!=null && activityRef.get()!=null)
            qqShareContent.setShareMedia(new UMImage(activityRef.get(), bitmap));
        umengService.setShareMedia(qqShareContent);
        postShare(SHARE_MEDIA.QQ, callback);
    }

    /**
     * QZone reuses QQShareContent; only the platform passed to postShare differs from shareToQQ.
     */
    public void shareToQZone(String title, String targetUrl, String shareContent, Bitmap bitmap, ShareCallback callback){
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent);
        qqShareContent.setTitle(title);
        if(targetUrl!=null)
            qqShareContent.setTargetUrl(targetUrl);
        if(bitmap!=null && activityRef.get()!=null)
            qqShareContent.setShareMedia(new UMImage(activityRef.get(), bitmap));
        umengService.setShareMedia(qqShareContent);
        postShare(SHARE_MEDIA.QZONE, callback);
    }

    public void shareToSina(String title, String targetUrl, String shareContent, Bitmap bitmap, ShareCallback callback){

        // Unlike the other platforms, Sina content gets no title.
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareContent(shareContent);
        if(targetUrl!=null)
            sinaShareContent.setTargetUrl(targetUrl);
        if(bitmap!=null && activityRef.get()!=null)
            sinaShareContent.setShareMedia(new UMImage(activityRef.get(), bitmap));
        umengService.setShareMedia(sinaShareContent);
        postShare(SHARE_MEDIA.SINA, callback);
    }

    /**
     * The callback is held only weakly, so the caller must keep its own reference until the share
     * completes, or the callback may never run. If the activity is gone, nothing is posted and the
     * callback is never called.
     */
    private void postShare(SHARE_MEDIA platform, ShareCallback callback){
        WeakReference<ShareCallback> callbackRef = new WeakReference<ShareCallback>(callback);
        if(activityRef.get()!=null){
            umengService.postShare(activityRef.get(), platform, new ShareListener(this, callbackRef));
        }

    }

    /**
     * Clears the service's listeners and forgets the activity. attach must run again before the
     * next share.
     */
    public void release() {
        umengService.getConfig().cleanListeners();
        activityRef.clear();
        activityRef = null;
    }

}
