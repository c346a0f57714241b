/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: one share service per tag.
 */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String tag) {
        UMSocialService service = services.get(tag);
        if (service == null) {
            service = new UMSocialService();
            services.put(tag, service);
        }
        return service;
    }
}
