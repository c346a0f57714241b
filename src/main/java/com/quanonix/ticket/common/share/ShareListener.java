/*
 * Handles a finished share: it shows a short toast saying whether the share succeeded, then
 * notifies the caller's callback.
 */
package com.quanonix.ticket.common.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.lang.ref.WeakReference;

class ShareListener implements SocializeListeners.SnsPostListener {

    final ShareManager manager;
    /**
     * The callback runs only if it is still reachable.
     */
    final WeakReference<ShareCallback> callbackRef;

    ShareListener(ShareManager shareManager, WeakReference<ShareCallback> reference){
        manager = shareManager;
        callbackRef = reference;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA snsPlatform, int stCode, SocializeEntity socializeEntity) {
        String shareTips = "";
        // Only status code 200 counts as success; every other code shows the failure text.
        if (stCode == 200) {
            shareTips += "分享成功";
        }
        else
        {
            shareTips += "平台分享失败";
        }

        // The toast and the callback are each skipped once their weakly held target has been
        // collected, so this listener keeps neither the activity nor the caller alive.
        if(manager.activityRef.get()!=null){
            Toast.makeText(manager.activityRef.get(), shareTips, Toast.LENGTH_SHORT).show();
        }

        if(callbackRef.get()!=null)
            callbackRef.get().onShared();

    }

}
