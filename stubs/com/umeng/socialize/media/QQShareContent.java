/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the content of a share to QQ.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
