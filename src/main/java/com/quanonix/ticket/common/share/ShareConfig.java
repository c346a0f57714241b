/*
 * Holds the share service tag and each platform's app credentials as final values, set once in a
 * private constructor. The nested holder class creates the single instance the first time
 * getInstance runs. JVM class initialization guarantees that creation happens only once, even
 * across threads.
 */
package com.quanonix.ticket.common.share;

public class ShareConfig {

    public final String umengTag;
    public final String weixinAppId;
    public final String weixinAppSecret;

    public final String qqAppId;
    public final String qqAppKey;

    public final String sinaAppId;
    public final String sinaAppSecret;

    private ShareConfig(){
        umengTag=      "com.umeng.share";
        weixinAppId =  "YOUR_WEIXIN_APP_ID";
        weixinAppSecret= "YOUR_WEIXIN_APP_SECRET";

        qqAppId =        "YOUR_QQ_APP_ID";
        qqAppKey =       "YOUR_QQ_APP_KEY";

        sinaAppId =  "YOUR_SINA_APP_ID";
        sinaAppSecret= "YOUR_SINA_APP_SECRET";
    }

    private static class ConfigHolder {
        private static ShareConfig INSTANCE = new ShareConfig();
    }

    public static ShareConfig getInstance() {
        return ConfigHolder.INSTANCE;
    }

}
