/*
 * Calls that a confirm order presenter makes on its screen. The presenter hands over text and
 * numbers, and the screen decides how to lay them out.
 */
package com.quanonix.ticket.app.presenter.vInterface;

import android.content.Context;
import android.os.Bundle;

/**
 * What an order confirming screen shows. A status of 100 shows a row, 200 clears it. Types 401
 * (card counted in uses) and 402 (points card) come with the card's uses or points; 403 is any
 * other pay tool.
 */
public interface ConfirmOrderVInterface {

    Context getContext();

    void updatePhoneNum(String phoneNum);

    void updateAttentionBuyDetail(String attentionText, boolean show);

    void gotoMyOrderDetail(Bundle args);

    /**
     * status uses the same 100 and 200 codes as the price rows.
     */
    void updateGoodsInfo(String goodsName, int count, int status);

    void noPayMethod();

    void updatePayToolItem(String payToolName, int status);

    /**
     * originalPrice is shown without a card suffix, and goodsCost with the card's uses or points.
     */
    void updateGoodsPrice(String originalPrice, int consumeTimes, String goodsCost, String pointDiscount, int type, int status);

    void updateDiscountPrice(String discount, int consumeTimes, String pointDiscount, int type, int status);

    void updateTotalPrice(String totalPrice, int consumeTimes, String pointDiscount, int type, int status);

    /**
     * index is a position in the list last passed to the pay tool selector.
     */
    void refreshPayToolSelect(int index);

    void goMemberCardRechargeView(Bundle args);

    void cantRecharge();

    void illegalValue();

    void hasNoPhone();

    void hasNoPayMethod();

    void goEditPhoneNumView();

    void justBack();

    /**
     * Both amounts are fen strings, as PriceParser reads them.
     */
    void notEnoughMoney(String balance, String totalPrice);

    void changePayMethod();

    void gotoSuccess(Bundle args);
}
