/*
 * Drives the goods-order confirm screen against the ticket server stub's data for cinema C1. Each
 * test starts the activity with a cinema and a goods string, waits until the service has answered,
 * then acts through the screen's views and dialogs. Prices are in fen: one G1 at 2500 plus two G2
 * at 1000 make 4500, shown as 45.00. Dialog buttons and server answers both arrive through the
 * paused main looper, so the helpers idle it after each step.
 */
package com.quanonix.ticket.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipics.movie.shawshank.service.ShawshankServiceManager;
import com.quanonix.ticket.R;
import com.quanonix.ticket.app.presenter.constants.PresenterKeys;
import com.quanonix.ticket.app.presenter.vModel.CinemaVo;
import com.quanonix.ticket.app.presenter.vModel.MemberCardVo;
import com.quanonix.ticket.biz.model.PayInfoMo;
import com.quanonix.ticket.biz.requestMo.GoodOrderRequest;
import com.quanonix.ticket.biz.service.GoodOrderService;
import com.quanonix.ticket.biz.service.impl.GoodOrderServiceImpl;
import com.quanonix.ticket.common.shawshank.ShawshankCallback;
import com.quanonix.ticket.stub.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfirmGoodOrderActivityTest {

    /** One popcorn (2500) and two colas (1000 each) at cinema C1 of ticket-server.json. */
    private static final String GOODS = "G1:1,G2:2";

    /**
     * setup takes the activity through create, start and resume, which starts its server query;
     * awaitServer then lets that answer reach the screen.
     */
    private ActivityController<ConfirmGoodOrderActivity> start(String goods) throws Exception {
        Intent intent = new Intent().putExtra(PresenterKeys.CINEMA, new CinemaVo("C1", "星光影城"))
                .putExtra("goodsParas", goods);
        ActivityController<ConfirmGoodOrderActivity> controller =
                Robolectric.buildActivity(ConfirmGoodOrderActivity.class, intent).setup();
        awaitServer();
        return controller;
    }

    /**
     * The service answers in the order it was asked, so once a request of the test's own is
     * answered, so is every earlier one.
     */
    public static void awaitServer() throws InterruptedException {
        // An array holds the flag so that the anonymous callback can set it.
        boolean[] answered = {false};
        GoodOrderService service = (GoodOrderService) ShawshankServiceManager.getSafeShawshankService(
                GoodOrderService.class.getName(), GoodOrderServiceImpl.class.getName());
        // Tag -1 is never cancelled in these tests, so this query is always answered.
        service.queryPayInfo(-1, new GoodOrderRequest("C1", null, null, null, null, null, "G1:1"),
                new ShawshankCallback<PayInfoMo>() {
                    public void onLoading() {
                    }

                    public void onSuccess(PayInfoMo result) {
                        answered[0] = true;
                    }

                    public void onFailure(int errCode, int errDomain, String errMsg) {
                        answered[0] = true;
                    }
                });
        // The answer is posted to the main looper, which runs only when idled, so the loop sleeps
        // and idles in turn for at most 500 × 10 ms, five seconds.
        for (int i = 0; i < 500 && !answered[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered[0]);
    }

    private static String text(ConfirmGoodOrderActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the pay tool list, picks the item at index and confirms. Items 0 and 1 are the cards
     * 8001 and 8002, and items 2 and 3 are third-party tools.
     */
    private static void choosePayTool(ConfirmGoodOrderActivity activity, int index) {
        activity.findViewById(R.id.pay_tool).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        confirm(dialog);
    }

    /** The dialog's buttons answer through the main looper. */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterPhone(ConfirmGoodOrderActivity activity, String number) {
        activity.findViewById(R.id.phone_num).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        confirm(dialog);
    }

    /**
     * Reads the live balance from the server stub; card is the index in the privilege list of a
     * query for one G1.
     */
    private static int balanceOf(int card) throws Exception {
        return Integer.parseInt(TicketServer.getInstance().queryPayInfo("C1", "G1:1").privileges.get(card).cardInfo.balance);
    }

    @Test
    public void showsTheGoodsAndPricesTheServerComputed() throws Exception {
        ConfirmGoodOrderActivity activity = start(GOODS).get();
        assertEquals("爆米花 等 3 件", text(activity, R.id.goods_info));
        assertEquals("星光影城\n爆米花 × 1\n可乐 × 2", text(activity, R.id.goods_detail));
        // With no card chosen, the paid price equals the original 4500, so the discount line stays
        // hidden.
        assertEquals("原价 ¥45.00，实付 ¥45.00", text(activity, R.id.goods_price));
        assertEquals(View.GONE, activity.findViewById(R.id.discount_price).getVisibility());
        assertEquals("合计 ¥45.00", text(activity, R.id.total_price));
        // No pay tool is chosen until the user picks one.
        assertEquals("", text(activity, R.id.pay_tool));
        assertEquals("卖品请于开场前到柜台领取", text(activity, R.id.attention));
        assertEquals("支持退款", text(activity, R.id.can_refund));
        // The loading view is hidden again once the server has answered.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void choosingACardChangesTheTotal() throws Exception {
        ConfirmGoodOrderActivity activity = start(GOODS).get();
        activity.findViewById(R.id.pay_tool).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Each card item shows the card's own price for these goods, 3600 for card 8001.
        assertEquals("会员卡 8001  ¥36.00", shadowOf(dialog).getItems()[0].toString());
        shadowOf(dialog).clickOnItem(0);
        // Picking an item updates the dialog title with the amount due even before confirming.
        assertEquals("应付 ¥36.00", shadowOf(dialog).getTitle().toString());
        confirm(dialog);
        assertEquals("会员卡 8001", text(activity, R.id.pay_tool));
        // The discount is 4500 − 3600 = 900 fen.
        assertEquals("优惠 ¥9.00", text(activity, R.id.discount_price));
        assertEquals("合计 ¥36.00", text(activity, R.id.total_price));
    }

    @Test
    public void serverFailuresAndMissingGoodsAreShown() throws Exception {
        start("G9:1");
        // The server's refusal text reaches the toast unchanged, through onFailure's message.
        assertEquals("商品不存在: G9:1", ShadowToast.getTextOfLatestToast());
        start("");
        // An empty goods string shows a general message, not a server message.
        assertEquals("订单信息有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreateKeepsCinemaGoodsAndPayTool() throws Exception {
        ActivityController<ConfirmGoodOrderActivity> controller = start(GOODS);
        choosePayTool(controller.get(), 2);
        // recreate builds a new activity, which queries the server again; the chosen pay tool, the
        // cinema and the goods still carry over.
        controller.recreate();
        awaitServer();
        ConfirmGoodOrderActivity activity = controller.get();
        assertEquals("支付宝", text(activity, R.id.pay_tool));
        assertEquals("星光影城\n爆米花 × 1\n可乐 × 2", text(activity, R.id.goods_detail));
        // A third-party tool gives no discount, so the total stays at 4500.
        assertEquals("合计 ¥45.00", text(activity, R.id.total_price));
    }

    @Test
    public void payingByACardTakesTheTotalOffItsBalance() throws Exception {
        // Read before paying so that the check is on the change in balance, not on a starting
        // value that earlier payments may have moved.
        int balance = balanceOf(0);
        ConfirmGoodOrderActivity activity = start(GOODS).get();
        // A phone number is entered first because paying needs one.
        enterPhone(activity, "13800000000");
        choosePayTool(activity, 0);
        activity.findViewById(R.id.pay).performClick();
        awaitServer();
        Intent success = shadowOf(activity).getNextStartedActivity();
        // A card payment completes at once, so the success screen opens straight away with a new
        // order id.
        assertEquals("com.quanonix.ticket.action.PAY_SUCCESS", success.getAction());
        assertTrue(success.getStringExtra("orderId").startsWith("GO"));
        // Card 8001's price of 3600 fen comes off its balance.
        assertEquals(balance - 3600, balanceOf(0));
    }

    @Test
    public void payingByAThirdPartyToolOpensTheOrderOnReturn() throws Exception {
        ActivityController<ConfirmGoodOrderActivity> controller = start(GOODS);
        ConfirmGoodOrderActivity activity = controller.get();
        enterPhone(activity, "13800000000");
        choosePayTool(activity, 3);
        activity.findViewById(R.id.pay).performClick();
        awaitServer();
        // A third-party order is unpaid when created, so no screen opens yet.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Pausing and resuming stands in for the return from the pay app, and only then does the
        // order detail open.
        controller.pause().resume();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quanonix.ticket.action.ORDER_DETAIL", detail.getAction());
        assertTrue(detail.getStringExtra("orderId").startsWith("GO"));
    }

    @Test
    public void aShortCardOffersARecharge() throws Exception {
        ConfirmGoodOrderActivity activity = start(GOODS).get();
        enterPhone(activity, "13800000000");
        choosePayTool(activity, 0);
        // Choosing one card and then another checks that the total follows the last choice: card
        // 8002 prices the goods at 4275 fen.
        choosePayTool(activity, 1);
        assertEquals("合计 ¥42.75", text(activity, R.id.total_price));
        activity.findViewById(R.id.pay).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Card 8002 holds 4000 fen, less than 4275, so paying offers a recharge instead.
        assertEquals("会员卡余额 ¥40.00，不足支付 ¥42.75", shadowOf(dialog).getMessage().toString());
        confirm(dialog);
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quanonix.ticket.action.MEMBER_CARD_RECHARGE", recharge.getAction());
        // The recharge screen receives the card that fell short.
        assertEquals("8002", ((MemberCardVo) recharge.getSerializableExtra(PresenterKeys.MEMBER_CARD)).memberCard.cardNumber);
    }

    @Test
    public void anEnteredNumberIsShownOnTheNextScreen() throws Exception {
        // The number is typed in one activity and shown by a second, newly started one, so it
        // outlives the screen where it was entered.
        enterPhone(start(GOODS).get(), "13900000000");
        assertEquals("13900000000", text(start(GOODS).get(), R.id.phone_num));
    }

    @Test
    public void payingWithoutANumberAsksForOne() throws Exception {
        ConfirmGoodOrderActivity activity = start(GOODS).get();
        // A number of only spaces counts as no number; a third-party tool is used so that no card
        // rule is involved.
        enterPhone(activity, "  ");
        choosePayTool(activity, 2);
        activity.findViewById(R.id.pay).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        // The screen stays open so the user can add the number.
        assertFalse(activity.isFinishing());
    }
}
