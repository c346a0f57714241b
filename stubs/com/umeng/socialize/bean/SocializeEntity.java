/*
 * Stand-in for the outside share library, which no registry serves and whose platforms can't be reached here: the share service's entity handed to a listener with each result.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
