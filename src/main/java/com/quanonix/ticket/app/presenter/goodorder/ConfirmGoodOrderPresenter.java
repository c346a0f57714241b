/*
 * Drives a goods order confirmation screen: initData restores the cinema, goods parameters and
 * chosen pay tool, then loadPayInfo queries the order service. PayInfoCallback stores the result
 * in payInfo and payToolList and calls refreshPrivileges. The privileges in payInfo are matched to
 * pay tools so that selectedPrivilege and selectedPayTool agree, and the refresh methods push
 * goods, discount and total prices to the view. The selector records selectedPayToolIndex,
 * restorePayTool applies it, and payOrder sends either a member card balance order or a
 * third-party order. Every request carries requestTag so that cancelPendingRequest can cancel them
 * together.
 */
package com.quanonix.ticket.app.presenter.goodorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipics.movie.shawshank.service.ShawshankServiceManager;
import com.quanonix.ticket.app.presenter.constants.PresenterKeys;
import com.quanonix.ticket.app.presenter.impl.BasePresenter;
import com.quanonix.ticket.app.presenter.util.CardDiscountHelper;
import com.quanonix.ticket.app.presenter.util.PriceParser;
import com.quanonix.ticket.app.presenter.vInterface.ConfirmGoodOrderVInterface;
import com.quanonix.ticket.app.presenter.vModel.CinemaVo;
import com.quanonix.ticket.app.presenter.vModel.CommonConstants;
import com.quanonix.ticket.app.presenter.vModel.MemberCardVo;
import com.quanonix.ticket.app.presenter.vModel.PayToolListVo;
import com.quanonix.ticket.app.presenter.vModel.PayToolVo;
import com.quanonix.ticket.biz.model.GoodMo;
import com.quanonix.ticket.biz.model.OrderResultMo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.model.PrivilegeMo;
import com.quanonix.ticket.biz.requestMo.GoodOrderRequest;
import com.quanonix.ticket.biz.requestMo.GoodsOrderRequestHolder;
import com.quanonix.ticket.biz.service.GoodOrderService;
import com.quanonix.ticket.biz.service.impl.GoodOrderServiceImpl;
import com.quanonix.ticket.common.preference.PreferenceHelper;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;
import com.quanonix.ticket.common.util.ValueUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ConfirmGoodOrderPresenter
 * goods order presenter
 */
public class ConfirmGoodOrderPresenter extends BasePresenter {
    
    /**
     * Tags every request sent to orderService, so cancelPendingRequest can cancel all of this
     * presenter's calls at once.
     */
    private int requestTag = this.hashCode();

    /**
     * Set by PayInfoCallback on success; refreshPrivileges returns early while it is null.
     */
    PayInfoMo payInfo;
    /**
     * Built from payInfo by PayInfoCallback; the selector, restorePayTool, selectPayTool and
     * buildPayParams all index into its full pay tool list.
     */
    PayToolListVo payToolList;
    /**
     * The tool the order is paid with. It is saved in saveState, restored in initData and replaced
     * in updatePayToolSelection when a real index is given.
     */
    private PayToolVo selectedPayTool;

    private GoodOrderService orderService;

    private CinemaVo cinema;

    private String phoneNum;

    private String goodsParams;

    /**
     * Privilege entry from payInfo that matches selectedPayTool; its privilegeTotalPrice is the
     * amount sent by payOrder.
     */
    private PrivilegeMo selectedPrivilege;

    @Override
    protected void initData(Bundle savedInstanceState, Intent intent) {

        // Looked up through the service manager by interface and implementation class names.
        orderService = (GoodOrderService) ShawshankServiceManager.getSafeShawshankService(GoodOrderService.class.getName(), GoodOrderServiceImpl.class.getName());

        // Saved state wins over the intent, and restored fields are only filled while still null,
        // so values this instance already holds are kept.
        if (savedInstanceState != null) {
            if (cinema == null) {
                cinema = (CinemaVo) savedInstanceState.get(PresenterKeys.CINEMA);
            }
            if (goodsParams == null) {
                goodsParams = (String) savedInstanceState.get("goodsParas");
            }
            if (selectedPayTool == null) {
                selectedPayTool = (PayToolVo) savedInstanceState.get("selectPayToolVo");
            }
        } else if (intent != null) {
            cinema = (CinemaVo) intent.getSerializableExtra(PresenterKeys.CINEMA);
            goodsParams = intent.getStringExtra("goodsParas");
        }
        // Callbacks must exist before loadPayInfo passes payInfoCallback to the service.
        initCallbacks();

        loadPhoneNumber();
    }

    private void initCallbacks() {
        payInfoCallback = new PayInfoCallback(this);

        orderResultCallback = new OrderResultCallback(this);
    }

    private void loadPhoneNumber() {
        //get history phone number to show
        if (isViewAttached()) {
            String num = PreferenceHelper.getInstance(getView().getContext()).getString("phoneList");
            // The stored string holds several numbers joined by a fixed separator; the last entry
            // is shown and kept in phoneNum.
            List<String> phoneNums = Arrays.asList(TextUtils.split(num, "‚‗‚"));
            if (!ValueUtil.getInstance().isEmpty(phoneNums)) {
                phoneNum = phoneNums.get(phoneNums.size() - 1);
                getView().updatePhoneNum(phoneNum);
            }
        }

    }

    /**
     * An attached view gets the formatted text; the flag is true only when the text is non-empty.
     */
    void updateAttentionState(String attentionText) {
        if (isViewAttached() &&
			!ValueUtil.getInstance().isEmpty(attentionText)) {
            getView().updateAttentionBuyDetail(ValueUtil.getInstance().formatText(attentionText), true);
        } else if (isViewAttached()) {
            getView().updateAttentionBuyDetail(ValueUtil.getInstance().formatText(attentionText), false);
        }
    }

    /**
     * The bundle carries the order id, the GOODS type and a should_back_to_main flag set to true.
     */
    final void gotoOrderDetail(String orderId) {
        if (isViewAttached()) {
            Bundle pendingPayBundle = new Bundle();
            pendingPayBundle.putString("orderId", orderId);
            pendingPayBundle.putString("orderType", "GOODS");
            pendingPayBundle.putBoolean("should_back_to_main", true);
            getView().gotoMyOrderDetail(pendingPayBundle);
        }
    }


    /**
     * Display all payment methods.
     */
    final void refreshPrivileges() {

        if (payInfo == null) {
            return;
        }
        // Index -1 keeps the current selection and only writes each tool's privilege total. That
        // call also sets selectedPrivilege, which the steps below read.
        if (payInfo.privileges != null && payInfo.privileges.size() > 0) {
            //更新可用支付方式
            updatePayToolSelection(-1, payInfo.privileges,
                    payToolList.getListAllPayToolVo(), true);

            // Type code from the selected card, or 101 for non-card tools; the refresh methods use
            // it to choose between card fields and defaults.
            int payType = resolvePayToolType(selectedPayTool);

            if (selectedPrivilege != null && selectedPrivilege.goodsInfos.size() > 0) {

                refreshGoodsDetail(selectedPrivilege,
                        selectedPayTool, payType);

                // Shows the first goods name with the summed count of all goods, e.g. counts 2 and
                // 1 give 3.
                getView().updateGoodsInfo(
                        selectedPrivilege.goodsInfos.get(0).goodsName,
                        countGoods(selectedPrivilege.goodsInfos),
                        100);
            }

            refreshDiscountPrice(selectedPrivilege, selectedPayTool, payType);

            refreshTotalPrice(selectedPrivilege, selectedPayTool, payType);
        } else {
            if (isViewAttached())
                getView().noPayMethod();
        }
    }

    /**
     * With payToolIndex -1 it keeps selectedPayTool and writes each tool's total from its matching
     * privilege; with a real index it makes that entry the selected tool. Both steps are skipped
     * when checkPayToolMatch returns false. Afterwards selectedPrivilege matches selectedPayTool,
     * or is the last privilege when no tool is selected.
     */
    private void updatePayToolSelection(int payToolIndex, List<PrivilegeMo> privilegeMoList, List<PayToolVo> payToolList, boolean needChkPayToolChanged) {

        if (ValueUtil.getInstance().isEmpty(payToolList)) {
            getView().noPayMethod();
            return;
        }

        if (checkPayToolMatch(payToolList, needChkPayToolChanged)) {

            if (payToolIndex == -1) {
                for (int i = 0; i < payToolList.size(); i++) {
                    PayToolVo payToolVo = payToolList.get(i);
                    int index = findPrivilegeIndex(privilegeMoList, payToolVo);
                    if (index != -1) {
                        // Non-card tools all get the last privilege's total, because
                        // findPrivilegeIndex falls back to the last index when no card number
                        // matches.
                        payToolVo.setTotal(privilegeMoList.get(index).privilegeTotalPrice);
                    }
                }
            } else {
                selectedPayTool = payToolList.get(payToolIndex);
            }
        }
        int index = findPrivilegeIndex(privilegeMoList, selectedPayTool);
        if (index != -1) {
            // Callers pass payInfo.privileges as privilegeMoList, so the index refers to the same
            // list.
            selectedPrivilege = payInfo.privileges.get(index);
            getView().updatePayToolItem(describePayTool(selectedPayTool), 100);
        } else {
            if (!ValueUtil.getInstance().isEmpty(privilegeMoList)) {
                selectedPrivilege = privilegeMoList.get(privilegeMoList.size() - 1);
                getView().updatePayToolItem(null, 100);
            } else {
                getView().noPayMethod();
            }
        }
    }

    /**
     * Returns false only when checking is asked for, the selected tool is a card with the same
     * number as a card in the list, and the helper reports that card can pay the current privilege
     * total. Every other case returns true, including no selected tool and a match by payToolId.
     */
    private boolean checkPayToolMatch(List<PayToolVo> payToolList, boolean needChkPayToolChanged){
        if(needChkPayToolChanged
                && selectedPayTool != null
                &&( selectedPayTool.getPayToolId() != null || "CARD".equals(selectedPayTool.getPayToolPlatformType()))){
           for(int i=0;i<payToolList.size();i++){
               if(selectedPayTool.getPayToolId() != null
                       && selectedPayTool.getPayToolId().equals(payToolList.get(i).getPayToolId())){
                   return true;
               }else if ("CARD".equals(selectedPayTool.getPayToolPlatformType())
                       && "CARD".equals(payToolList.get(i).getPayToolPlatformType())
                       && selectedPayTool.getMemberCardMo() != null
                       && selectedPayTool.getMemberCardMo().cardNumber.equals(payToolList.get(i).getMemberCardMo().cardNumber)){
                   if(selectedPayTool.getMemberCardMo() != null && selectedPrivilege!= null
                           && CardDiscountHelper.getInstance().isPayable(selectedPrivilege.privilegeTotalPrice,selectedPayTool.getMemberCardMo())){
                       return false;
                   }else{
                       return true;
                   }
               }
           }
        }
        return true;
    }

    /**
     * Returns -1 only for a null tool or an empty list. A card tool gets the first privilege with
     * the same card number; otherwise the last index is returned, e.g. 3 privileges and a non-card
     * tool give 2.
     */
    private int findPrivilegeIndex(List<PrivilegeMo> privilegeMoList, PayToolVo payToolVo) {
        //当前记录的支付方式及折扣信息为空的异常
        if (payToolVo == null || ValueUtil.getInstance().isEmpty(privilegeMoList)) {
            return -1;
        }
        int index = privilegeMoList.size() - 1;
        for (int i = 0; i < privilegeMoList.size(); i++) {
            if ("CARD".equals(payToolVo.getPayToolPlatformType())
                    && privilegeMoList.get(i).cardInfo != null
                    && privilegeMoList.get(i).cardInfo.cardNumber.equals(payToolVo.getMemberCardMo().cardNumber)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private String describePayTool(PayToolVo selectedPayTool) {

        if (selectedPayTool != null) {
            return selectedPayTool.getPayToolName();
        }

        return null;
    }

    /**
     * Type 402 sends the card's point discount and keeps 402; other types are sent as 403 with an
     * empty discount. With no goods the view gets nulls, -1 and 200 in place of 100.
     */
    private void refreshGoodsPrice(PrivilegeMo priMo, PayToolVo selectedPayTool, int payToolType) {
        if (isViewAttached() && priMo.goodsInfos.size() > 0) {
            if (payToolType == 402) {
                getView().updateGoodsPrice(
                        priMo.originalGoodsTotalPrice,
                        -1,
                        priMo.goodsCost,
                        selectedPayTool.getMemberCardMo().pointDiscount,
                        payToolType,
                        100);
            } else {
                getView().updateGoodsPrice(
                        priMo.originalGoodsTotalPrice,
                        -1,
                        priMo.goodsCost,
                        "",
                        403,
                        100);
            }
        } else {
            getView().updateGoodsPrice(
                    null,
                    -1,
                    null,
                    "",
                    -1,
                    200);
        }
    }

    /**
     * Discount is the original goods total minus the privilege total, each term skipped when the
     * parser returns -1. Parsed values 3000 and 2500 give 500, which is shown. If only the
     * original fails to parse, 0 − 2500 is negative and the discount is cleared with nulls and
     * 200. Goods prices are refreshed afterwards in both cases.
     */
    private void refreshDiscountPrice(PrivilegeMo priMo, PayToolVo selectedPayTool, int payToolType) {
        if (isViewAttached() && priMo != null && !ValueUtil.getInstance().isEmpty(priMo.goodsInfos)) {

            int total = PriceParser.getInstance().parsePrice(priMo.originalGoodsTotalPrice),
                privilegeTotal = PriceParser.getInstance().parsePrice(priMo.privilegeTotalPrice),
                discount = 0;

            if (total != -1) {
                discount += total;
            }

            if (privilegeTotal != -1) {
                discount -= privilegeTotal;
            }
            if (discount > 0) {
                // Types 401 and 402 send the card's consume count and point discount; others are
                // sent as 403 with -1 and an empty string.
                if (payToolType == 402
                        || payToolType == 401) {
                    getView().updateDiscountPrice(
                            String.valueOf(discount),
                            selectedPayTool.getMemberCardMo().consumeTm,
                            selectedPayTool.getMemberCardMo().pointDiscount,
                            payToolType,
                            100);
                } else {
                    getView().updateDiscountPrice(
                            String.valueOf(discount),
                            -1,
                            "",
                            403,
                            100);
                }
            } else {
                getView().updateDiscountPrice(
                        null,
                        -1,
                        "",
                        -1,
                        200);
            }

            refreshGoodsPrice(priMo, selectedPayTool, payToolType);
        }
    }

    /**
     * Sums goodsCount over every entry; an empty list gives 0.
     */
    private int countGoods(List<GoodMo> goodsInfos) {
        int count = 0;
        for (int i = 0; i < goodsInfos.size(); i++) {
            count += goodsInfos.get(i).goodsCount;
        }
        return count;
    }

    /**
     * Shows the privilege total as the amount to pay, with card fields for types 401 and 402 and
     * defaults with 403 otherwise. Nothing is sent without a privilege.
     */
    private void refreshTotalPrice(PrivilegeMo priMo, PayToolVo selectedPayTool,
                                   int payToolType) {
        if (isViewAttached() && priMo != null) {
            if (payToolType == 402
                    || payToolType == 401) {
                getView().updateTotalPrice(
                        priMo.privilegeTotalPrice,
                        selectedPayTool.getMemberCardMo().consumeTm,
                        selectedPayTool.getMemberCardMo().pointDiscount,
                        payToolType,
                        100);
            } else {
                getView().updateTotalPrice(
                        priMo.privilegeTotalPrice,
                        -1,
                        "",
                        403,
                        100);
            }

        }
    }


    @Override
    public void showPayToolSelector() {
        if (isViewAttached() && payToolList != null && !ValueUtil.getInstance().isEmpty(payToolList.getListAllPayToolVo()) && payToolList.getListAllPayToolVo().size() > 0) {

            int totalPrice = -1;
            String balance = "";
            int payToolType = resolvePayToolType(selectedPayTool);

            boolean isPointSelected = false, isBalanceCardSelected = false;

            // 402 passes the card's point discount as balance and 401 its consume count as
            // totalPrice; any other type, including 101, is shown as 403.
            if (payToolType == 402) {
                isPointSelected = true;
            } else if (payToolType == 401) {
                isBalanceCardSelected = true;
            }

            if (isPointSelected) {
                balance = selectedPayTool.getMemberCardMo().pointDiscount;
            } else if (isBalanceCardSelected) {
                totalPrice = selectedPayTool.getMemberCardMo().consumeTm;
                payToolType = 401;
            } else {
                payToolType = 403;
            }
            // Stored so that restorePayTool and buildPayParams work from the position the selector
            // opened on.
            selectedPayToolIndex = findPayToolIndex(payToolList.getListAllPayToolVo(), selectedPayTool);

            if (selectedPrivilege != null) {
                ((ConfirmGoodOrderVInterface) getView()).showPayToolSelector(
                        selectedPrivilege.privilegeTotalPrice,
                        totalPrice,
                        balance,
                        payToolType,
                        payToolList.getListAllPayToolVo(), selectedPayToolIndex);
            } else {
                ((ConfirmGoodOrderVInterface) getView()).showPayToolSelector(
                        null,
                        totalPrice,
                        balance,
                        payToolType,
                        payToolList.getListAllPayToolVo(), selectedPayToolIndex);
            }

        }
    }

    /**
     * A CARD tool with a member card gets the helper's type for that card; everything else,
     * including null, gets 101.
     */
    private int resolvePayToolType(PayToolVo selectedPayTool){
        int payToolType;
        if (selectedPayTool != null &&
                selectedPayTool.getMemberCardMo() != null &&
                selectedPayTool.getPayToolPlatformType().equals("CARD")) {
            payToolType = CardDiscountHelper.getInstance().getCardType(selectedPayTool.getMemberCardMo());
        } else {
            payToolType = 101;
        }

        return payToolType;
    }

    /**
     * Matches by platform type, then by card number for CARD tools or by payToolId for others. It
     * returns -1 when nothing matches or no tool is selected.
     */
    private int findPayToolIndex(List<PayToolVo> payToolVoList, PayToolVo selectedPayTool) {
        int index = -1;
        for (int i = 0; i < payToolVoList.size(); i++) {
            if (selectedPayTool == null || !payToolVoList.get(i).getPayToolPlatformType().equals(selectedPayTool.getPayToolPlatformType())) {
                continue;
            }
            if ("CARD".equals(selectedPayTool.getPayToolPlatformType())) {
                if (payToolVoList.get(i).getMemberCardMo() == null) {
                    continue;
                }
                if (payToolVoList.get(i).getMemberCardMo().cardNumber.equals(selectedPayTool.getMemberCardMo().cardNumber)) {
                    index = i;
                    break;
                }
            } else {
                if (selectedPayTool.getPayToolId().equals(
                        payToolVoList.get(i).getPayToolId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    @Override
    public void restorePayTool() {
        // Runs only when selectedPayToolIndex points inside the list. Passing false makes
        // checkPayToolMatch return true, so the tool at that index always becomes selectedPayTool
        // before the prices are redrawn.
        if (!(this.selectedPayToolIndex == -1 || payToolList.getListAllPayToolVo().size() <= selectedPayToolIndex)) {
            updatePayToolSelection(selectedPayToolIndex,payInfo.privileges,payToolList.getListAllPayToolVo(),false);
            // With no privilege the type stays -1, and the refresh methods draw nothing, since
            // each checks the privilege first.
            int payType = -1;
            if(selectedPrivilege != null) {
                payType = resolvePayToolType(selectedPayTool);
            }
            refreshGoodsDetail(selectedPrivilege,selectedPayTool,payType);

            refreshDiscountPrice(selectedPrivilege,selectedPayTool,payType);
            refreshTotalPrice(selectedPrivilege,selectedPayTool,payType);

        }
    }

    /**
     * Uses the cinema name, so cinema must be set. Card fields are sent for 401 and 402, and
     * defaults with 403 for others.
     */
    private void refreshGoodsDetail(PrivilegeMo priMo, PayToolVo selectedPayTool, int payType) {
        if (priMo != null && priMo.goodsInfos.size() > 0) {
            if (payType == 402
                    || payType == 401) {
                ((ConfirmGoodOrderVInterface) getView()).updateGoodsDetail(
                        cinema.getName(),
                        priMo.goodsInfos,
                        selectedPayTool.getMemberCardMo().consumeTm, selectedPayTool.getMemberCardMo().pointDiscount,
                        payType);
            } else {
                ((ConfirmGoodOrderVInterface) getView()).updateGoodsDetail(
                        cinema.getName(),
                        priMo.goodsInfos,
                        -1,
                        "",
                        403);
            }
        }
    }

    @Override
    public void selectPayTool(int position) {
        if (isViewAttached() && selectedPrivilege != null) {
            // Only records the position, and only when the helper reports that the tool's card can
            // pay the privilege total; restorePayTool is what turns the index into
            // selectedPayTool.
            if (CardDiscountHelper.getInstance().isPayable(selectedPrivilege.privilegeTotalPrice, payToolList.getListAllPayToolVo().get(position).getMemberCardMo())) {
                selectedPayToolIndex = position;
                getView().refreshPayToolSelect(selectedPayToolIndex);
            }
        }
    }

    @Override
    public Map<String, Object> buildPayParams() {
        Map<String, Object> params;
        // Returns null with no stored index. Otherwise the price comes from the privilege matched
        // to the tool at the index. Only type 402 adds the card's point discount; every other type
        // is reported as 403, and consumeTimes is -1 in both branches.
        if (selectedPayToolIndex != -1) {
            int prIndex = findPrivilegeIndex(payInfo.privileges, payToolList.getListAllPayToolVo().get(selectedPayToolIndex));

            String totalPrice = payInfo.privileges.get(prIndex).privilegeTotalPrice;
            int payType = resolvePayToolType(payToolList.getListAllPayToolVo().get(selectedPayToolIndex));

            params = new HashMap<>();
            if (payType == 402) {
                params.put("totalPrice", totalPrice);
                params.put("pointDiscount", payToolList.getListAllPayToolVo().get(selectedPayToolIndex).getMemberCardMo().pointDiscount);
                params.put("type", 402);
                params.put("consumeTimes", -1);
            } else {
                params.put("totalPrice", totalPrice);
                params.put("pointDiscount", "");
                params.put("type", 403);
                params.put("consumeTimes", -1);
            }
            return params;
        }
        return null;
    }

    @Override
    public void rechargeMemberCard() {
        if (isViewAttached()) {
            // Only cards whose chargeFlg is "C" open the recharge view.
            if ("C".equals(selectedPayTool.getMemberCardMo().chargeFlg)) {
                Bundle bundle = new Bundle();
                MemberCardVo memberCardVo = new MemberCardVo(selectedPayTool.getMemberCardMo(), getView().getContext());
                bundle.putSerializable(PresenterKeys.MEMBER_CARD, memberCardVo);
                getView().goMemberCardRechargeView(bundle);
            } else {
                getView().cantRecharge();
            }
        }
    }

    @Override
    public void checkPendingOrder() {
        // The service is reset first. With no order result the pay info is loaded again; with one
        // whose isWEIXINNeedToBackCheck flag is set, the order detail opens.
        orderService.reset();
        if (orderResult == null) {
            loadPayInfo();
            return;
        }
        if (orderResult.isWEIXINNeedToBackCheck) {
            gotoOrderDetail(orderResult.orderId);
        }
    }

    private ShawshankCallback<PayInfoMo> payInfoCallback;

    @Override
    public void loadPayInfo() {
        // Both cinema and goods parameters are needed to build the query.
        if (cinema == null || ValueUtil.getInstance().isEmpty(goodsParams)) {
            getView().illegalValue();
            return;
        }
        // Only the cinema link id and goods parameters are filled; the other request fields are
        // null.
        GoodOrderRequest request = new GoodOrderRequest(cinema.getCinemaLinkId(), null, null, null, null, null, goodsParams);
        orderService.queryPayInfo(requestTag, request, payInfoCallback);
    }

    @Override
    public void payOrder() {
        if (isViewAttached()) {

            // Checks run in order: phone number, then privilege and pay tool, then cinema. The
            // first one missing stops the payment with its own view message.
            if (ValueUtil.getInstance().isEmpty(phoneNum)) {
                getView().hasNoPhone();
                return;
            }
            if (selectedPrivilege == null || selectedPayTool == null) {
                getView().hasNoPayMethod();
                return;
            }
            if (cinema == null) {
                getView().illegalValue();
                return;
            }

            // CARD tools pay from the card balance; any other platform type takes the third-party
            // path.
            if ("CARD".equals(selectedPayTool.getPayToolPlatformType())) {
                payByMemberCard();
            } else {
                payByThirdParty();
            }

        }
    }

    @Override
    public void editPhoneNum() {
        if (isViewAttached()) {
            getView().goEditPhoneNumView();
        }
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        if (isViewAttached()) {
            getView().updatePhoneNum(this.phoneNum);
        }
    }

    @Override
    public void goBack(){
        if (isViewAttached()) {
            getView().justBack();
        }
    }

    @Override
    public Bundle saveState(Bundle outState) {
        // Keys match those read in initData; the pay tool is only written when one is selected.
        outState.putSerializable(PresenterKeys.CINEMA, cinema);
        outState.putSerializable("goodsParas", goodsParams);
        if (selectedPayTool != null) {
            outState.putSerializable("selectPayToolVo", selectedPayTool);
        }
        return outState;
    }

    private void payByMemberCard() {
        // Nothing happens when the card tool has no member card.
        if (selectedPayTool.getMemberCardMo() != null) {
            // Both amounts go through the same parser, and -1 from either shows an error. With
            // balance 2000 and total 2500 the order is not covered, so a card with chargeFlg "C"
            // shows the shortfall and other cards ask for another pay method.
            int balance = PriceParser.getInstance().parsePrice(selectedPayTool.getMemberCardMo().balance);
            int total = PriceParser.getInstance().parsePrice(selectedPrivilege.privilegeTotalPrice);
            if (balance != -1 && total != -1) {
                if (balance >= total) {
                    payByBalance();
                } else {
                    if ("C".equals(selectedPayTool.getMemberCardMo().chargeFlg)) {
                        getView().notEnoughMoney(selectedPayTool.getMemberCardMo().balance, selectedPrivilege.privilegeTotalPrice);
                    } else {
                        getView().changePayMethod();
                    }
                }
            } else {
                getView().illegalValue();
            }
        }
    }

    private void payByBalance() {
        // The card path adds the card's cinema link id, card number and CARD_PAY_FLAG;
        // payByThirdParty leaves those fields null.
        GoodsOrderRequestHolder requestHolder = new GoodsOrderRequestHolder(
                cinema.getCinemaLinkId(),
                phoneNum,
                goodsParams,
                selectedPayTool.getPayToolId(),
                selectedPrivilege.privilegeTotalPrice,
                selectedPayTool.getMemberCardMo().cinemaLinkId,
                selectedPayTool.getMemberCardMo().cardNumber,
                null,
                CommonConstants.CARD_PAY_FLAG);
        // The privilege total is passed again beside the holder, and the result goes to
        // orderResultCallback.
        orderService.payOrder(requestTag, getView().getContext(), requestHolder, selectedPrivilege.privilegeTotalPrice, orderResultCallback);
    }

    private void payByThirdParty() {

        GoodsOrderRequestHolder requestHolder = new GoodsOrderRequestHolder(
                cinema.getCinemaLinkId(),
                phoneNum,
                goodsParams,
                selectedPayTool.getPayToolId(),
                selectedPrivilege.privilegeTotalPrice,
                null,
                null,
                null,
                null);
        orderService.payOrder(requestTag, getView().getContext(), requestHolder, selectedPrivilege.privilegeTotalPrice, orderResultCallback);
    }

    /**
     * Read by checkPendingOrder; while null, that method reloads pay info instead of opening an
     * order.
     */
    OrderResultMo orderResult;
    private ShawshankCallback<OrderResultMo> orderResultCallback;

    /**
     * Same order id and GOODS type as gotoOrderDetail, but without the should_back_to_main flag.
     */
    final void gotoPaySuccess(String orderId) {
        if (isViewAttached()) {
            Bundle args = new Bundle();
            args.putSerializable("orderId", orderId);
            args.putSerializable("orderType", "GOODS");
            getView().gotoSuccess(args);
        }
    }


    @Override
    public void cancelPendingRequest(boolean isInvalid) {
        // Cancels this presenter's tagged requests before the base class handles its own
        // cancellation.
        orderService.cancel(requestTag);
        super.cancelPendingRequest(isInvalid);
    }

    /**
     * -1 means no tool chosen in the selector; showPayToolSelector and selectPayTool set it, and
     * restorePayTool and buildPayParams read it.
     */
    private int selectedPayToolIndex = -1;
}
