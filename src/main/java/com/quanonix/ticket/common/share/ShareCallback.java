/*
 * Tells a caller once a share has finished, whether it succeeded or failed.
 */
package com.quanonix.ticket.common.share;

public interface ShareCallback {

    void onShared();

}
