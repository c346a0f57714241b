/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the content of a share to WeChat moments.
 */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
