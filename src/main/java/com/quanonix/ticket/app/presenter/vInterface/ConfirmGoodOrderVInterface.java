/*
 * Goods-order screen calls on top of the common confirm calls: the pay tool dialog, the goods
 * list, the loading state and the refund note.
 */
package com.quanonix.ticket.app.presenter.vInterface;

import com.quanonix.ticket.app.presenter.vModel.PayToolVo;
import com.quanonix.ticket.biz.model.GoodMo;

import java.util.List;

/**
 * The goods order screen.
 */
public interface ConfirmGoodOrderVInterface extends ConfirmOrderVInterface {

    /**
     * selectedIndex is a position in payTools; each tool's own total, when set, is shown next to
     * its name.
     */
    void showPayToolSelector(String totalPrice, int consumeTimes, String balance, int type, List<PayToolVo> payTools, int selectedIndex);

    void updateGoodsDetail(String cinemaName, List<GoodMo> goods, int consumeTimes, String pointDiscount, int type);

    void loadingPayInfo();

    void showCanRefund(boolean canRefund);

    void payInfoFail(String errMsg);
}
