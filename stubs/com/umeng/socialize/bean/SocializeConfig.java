/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: one config for the whole app, holding the handler registered for each platform.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Map<SHARE_MEDIA, UMSsoHandler> handlers = new EnumMap<>(SHARE_MEDIA.class);

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        handlers.put(handler.getTargetPlatform(), handler);
    }

    public boolean hasSsoHandler(SHARE_MEDIA platform) {
        return handlers.containsKey(platform);
    }

    /**
     * Drops every registered handler.
     */
    public void cleanListeners() {
        handlers.clear();
    }
}
