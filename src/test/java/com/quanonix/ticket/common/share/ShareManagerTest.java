/*
 * Checks that ShareManager sends each share to its own platform through the stubbed share library,
 * whose service records the last accepted post instead of posting. It runs the WeChat chat, WeChat
 * moments and QQ shares in order with one callback, asserting the platform after each, then the QQ
 * content, toast and callback count.
 */
package com.quanonix.ticket.common.share;

import static org.junit.Assert.assertEquals;

import com.quanonix.ticket.app.ui.activity.BarcodeScanActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * A field rather than a local, since the callback lambda can only capture effectively final
     * locals but must add to this count.
     */
    private int shared;

    @Test
    public void eachShareReachesItsPlatform() {
        ShareManager manager = ShareManager.getInstance();
        manager.attach(Robolectric.buildActivity(BarcodeScanActivity.class).create().get());
        UMSocialService service = UMServiceFactory.getUMSocialService(ShareConfig.getInstance().umengTag);
        ShareCallback callback = () -> shared++;

        manager.shareToWeixin("title", "https://example.com/1", "text", null, callback);
        // postedPlatform changes only when postShare finds a handler and content, so a failed
        // share would leave the previous platform here.
        assertEquals(SHARE_MEDIA.WEIXIN, service.postedPlatform);
        manager.shareToWeixinCircle("title", "https://example.com/2", "text", null, callback);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, service.postedPlatform);
        manager.shareToQQ("qq title", "https://example.com/3", "qq text", null, callback);
        assertEquals(SHARE_MEDIA.QQ, service.postedPlatform);
        assertEquals("qq title", service.postedMedia.title);
        assertEquals("qq text", service.postedMedia.shareContent);
        assertEquals("https://example.com/3", service.postedMedia.targetUrl);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shared);

        manager.release();
    }
}
