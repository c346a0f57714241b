/*
 * Callback for the request that creates a goods order, bound to one ConfirmGoodOrderPresenter. It
 * writes into the presenter's shared orderResult field and calls gotoPaySuccess for a finished
 * order. On failure it reaches the goods view through getView, which stays null after the screen
 * is destroyed.
 */
package com.quanonix.ticket.app.presenter.goodorder;

import com.quanonix.ticket.app.presenter.vInterface.ConfirmGoodOrderVInterface;
import com.quanonix.ticket.biz.model.OrderResultMo;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;

/**
 * Keeps the created order in the presenter's orderResult. A paid order goes to the success
 * screen; one that waits for the pay app is left for checkPendingOrder.
 */
class OrderResultCallback extends ShawshankCallback<OrderResultMo> {
    final ConfirmGoodOrderPresenter presenter;

    OrderResultCallback(ConfirmGoodOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(OrderResultMo orderResultMo) {
        // Stored before the branch, so an order that still waits for the pay app is already on
        // hand when checkPendingOrder runs later.
        presenter.orderResult = orderResultMo;
        if (!orderResultMo.isWEIXINNeedToBackCheck) {
            presenter.gotoPaySuccess(orderResultMo.orderId);
        }
    }

    @Override
    public void onFailure(int errCode, int errDomain, String errMsg) {
        // After cancelPendingRequest(true) there is no view, so a late failure is dropped; the
        // cast needs the attached view to be the goods screen.
        if (presenter.isViewAttached()) {
            ((ConfirmGoodOrderVInterface) presenter.getView()).payInfoFail(errMsg);
        }
    }
}
