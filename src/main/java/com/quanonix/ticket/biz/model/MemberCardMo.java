/*
 * Holds one member card's details as public fields: the card, its holder, its cinema, discounts,
 * balance and points, plus the pay tools that go with the card. It extends BaseMo, implements
 * Serializable, and has no behaviour of its own.
 */
package com.quanonix.ticket.biz.model;

import java.io.Serializable;
import java.util.List;

public class MemberCardMo extends BaseMo implements Serializable {

    public String cinemaLinkId = "";
    public String cinemaName = "";
    public String cinemaLogo = "";
    public String cardDiscount = "";
    public String cardUserName = "";
    public String cardNumber = "";
    public String gradeId = "";
    public String description = "";
    public String cardStatus = "";
    public String chargeFlg = "";
    public String optimalDiscount = "";
    public String gradeType = "";
    public String usePolicyId = "";
    public String validDate = "";
    public String minInAmt = "";
    public String address = "";
    public String birthday = "";
    public String email = "";
    public String cardMobile = "";
    public String idCard = "";
    public String preFabricatedCinema = "";
    /**
     * This is the only numeric field, and it defaults to 0.
     */
    public int consumeTm = 0;
    /***
     * 会员卡余额
     */
    public String balance = "";
    public String rechargeTm = "";
    public String availableTime = "";
    /**
     * 积分
     */
    public String accumulationPoints = "";
    public String consumePoints = "";
    public String cardUserId = "";
    public String pointDiscount = "";
    /**
     * These two strings and payTools have no initializer, so unlike the fields above they stay
     * null until assigned.
     */
    public String upgradePolicyCd;
    public String optimalDiscountMessage;
    public List<PayToolMo> payTools;
}
