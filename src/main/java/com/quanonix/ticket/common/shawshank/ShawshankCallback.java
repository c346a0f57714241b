/*
 * Is extended by callers of the services to receive results. GoodOrderServiceImpl calls onLoading
 * when a request is sent, then onSuccess or onFailure unless the request's tag is cancelled by
 * then.
 */
package com.quanonix.ticket.common.shawshank;

/**
 * The answer to a request: onLoading when it is sent, then onSuccess or onFailure, all on the main
 * thread.
 */
public abstract class ShawshankCallback<T> {

    public abstract void onLoading();

    public abstract void onSuccess(T result);

    /**
     * From GoodOrderServiceImpl, errCode and errDomain are both 1 for any failure, and errMsg is
     * the server's message, which may be null.
     */
    public abstract void onFailure(int errCode, int errDomain, String errMsg);
}
