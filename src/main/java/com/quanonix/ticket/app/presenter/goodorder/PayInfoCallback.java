/*
 * Handles the pay info query for ConfirmGoodOrderPresenter. On success it stores the result and
 * the pay tool list built from it on the presenter, then redraws refund state, warnings and
 * prices; on failure it leaves the screen or shows the error. Each handler acts only while the
 * view is attached.
 */
package com.quanonix.ticket.app.presenter.goodorder;

import com.quanonix.ticket.app.presenter.vInterface.ConfirmGoodOrderVInterface;
import com.quanonix.ticket.app.presenter.vModel.PayToolListVo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;

class PayInfoCallback extends ShawshankCallback<PayInfoMo> {
    final ConfirmGoodOrderPresenter presenter;

    PayInfoCallback(ConfirmGoodOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoading() {
        if (presenter.isViewAttached()) {
            ((ConfirmGoodOrderVInterface) presenter.getView()).loadingPayInfo();
        }
    }

    @Override
    public void onSuccess(PayInfoMo payInfoMo) {
        if (presenter.isViewAttached()) {
            // payInfo and payToolList must be set before refreshPrivileges, which returns early
            // without payInfo and reads the tool list.
            presenter.payInfo = payInfoMo;

            //PayToolListVo convert
            presenter.payToolList = new PayToolListVo(
                    presenter.payInfo,
                    presenter.getView().getContext());
            //is refundable,
            ((ConfirmGoodOrderVInterface) presenter.getView()).showCanRefund(presenter.payInfo.isRefundable());
            //update warningInfo
            presenter.updateAttentionState(payInfoMo.warningInfo);
            //refresh privileges
            presenter.refreshPrivileges();
        }
    }

    @Override
    public void onFailure(int errCode, int errDomain, String errMsg) {
        if (presenter.isViewAttached()) {
            // Error code 3 closes the screen; any other code shows errMsg.
            if (errCode == 3) {
                presenter.getView().justBack();
            } else {
                ((ConfirmGoodOrderVInterface) presenter.getView()).payInfoFail(errMsg);
            }
        }
    }
}
